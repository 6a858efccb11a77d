import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * Koneksi TCP ke server: setiap pesan dikirim dan dibaca utuh (writeUTF/readUTF), lalu
 * diteruskan ke NetworkDataListener dari thread pembaca sendiri.
 */
public class NetworkData implements Runnable
{
    private NetworkDataListener listener;
    private DataInputStream in;
    private DataOutputStream out;
    
    public NetworkData ( String host, int port, NetworkDataListener listener ){
        this.listener = listener;
        try{
            Socket socket = new Socket(host, port);
            in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
            new Thread(this).start();
        }
        catch ( IOException e ){
            // Gagal terhubung: dilaporkan ke listener, bukan dilempar ke pemanggil.
            listener.networkDisconnected("Tidak bisa terhubung ke "+host+":"+port+" : "+e);
        }
    }
    
    public void run(){
        try{
            while ( true ){
                listener.menerimaData(in.readUTF());
            }
        }
        catch ( IOException e ){
            listener.networkDisconnected("Koneksi terputus : "+e);
        }
    }
    
    public void kirimData ( String data ){
        // Tanpa koneksi tidak ada yang dikirim.
        if ( out == null ) return;
        try{
            out.writeUTF(data);
            out.flush();
        }
        catch ( IOException e ){
            listener.networkDisconnected("Gagal mengirim : "+e);
        }
    }
}
