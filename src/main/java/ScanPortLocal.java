import java.io.IOException;
import java.net.ServerSocket;

public class ScanPortLocal {
    
    public static void main(String args[]){
        System.out.println("Scan Port.....");
        for ( int i = 0; i < 1024;i++ ){
            try{
                // A port counts as in use when binding it throws IOException, which gets reported;
                // without root, ports below 1024 refuse the bind with "Permission denied" instead.
                // Each probe is closed at once, so it holds no port or file descriptor.
                new ServerSocket(i).close();
            }
            catch ( IOException e ){
                if ( "Permission denied".equals(e.getMessage()) )
                    System.out.println("Tidak ada izin untuk port : "+i);
                else
                    System.out.println("Port ini telah digunakan : "+i);   
            }
        }
    }
    
}
