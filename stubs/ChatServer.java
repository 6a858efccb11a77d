// Stand-in for the chat server that Client connects to, which is another program: it relays
// every message to all connected clients, framed as NetworkData frames them (writeUTF/readUTF).
// Start: java -cp target/classes stubs/ChatServer.java [port]   (port 5000 when none is given)
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class ChatServer
implements Protocol, Runnable
{
    static List<ChatServer> clients = new ArrayList<>();
    
    public static void main(String args[]) throws IOException{
        ServerSocket server = new ServerSocket(args.length > 0 ? Integer.parseInt(args[0]) : 5000);
        System.out.println("Chat server di port "+server.getLocalPort());
        while ( true ){
            new Thread(new ChatServer(server.accept())).start();
        }
    }
    
    private Socket socket;
    private DataOutputStream out;
    private String nama;
    
    ChatServer(Socket socket){
        this.socket = socket;
    }
    
    public void run(){
        try{
            out = new DataOutputStream(socket.getOutputStream());
            synchronized ( clients ){ clients.add(this); }
            DataInputStream in = new DataInputStream(socket.getInputStream());
            String setUser = SET_USER+"|";
            while ( true ){
                String data = in.readUTF();
                // "3|nama" memberi nama koneksi ini dan tidak diteruskan; user baru diberi tahu
                // siapa saja yang sudah bergabung. Yang lain diteruskan apa adanya.
                if ( data.startsWith(setUser) ){
                    nama = data.substring(setUser.length());
                    synchronized ( clients ){
                        for ( ChatServer c : clients ){
                            if ( c != this && c.nama != null ) kirim(CHAT_USER_BARU+"|"+c.nama);
                        }
                    }
                }
                else kirimSemua(data);
            }
        }
        catch ( IOException e ){
            synchronized ( clients ){ clients.remove(this); }
            if ( nama != null ) kirimSemua(CHAT_HAPUS_USER+"|"+nama);
        }
    }
    
    static void kirimSemua ( String data ){
        synchronized ( clients ){
            for ( ChatServer c : clients ) c.kirim(data);
        }
    }
    
    void kirim ( String data ){
        try{
            out.writeUTF(data);
            out.flush();
        }
        catch ( IOException e ){
            // Koneksi yang putus dihapus oleh thread-nya sendiri.
        }
    }
}
