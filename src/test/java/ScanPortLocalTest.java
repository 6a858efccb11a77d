/*
 * Checks what ScanPortLocal prints. Run in-process with output captured, a port the test holds
 * must be listed as in use and one it just freed must not. Run as a child process without the
 * right to bind low ports, port 80 must be reported as not permitted and no port as in use.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Binds ports below 1024, so it runs as root. */
public class ScanPortLocalTest
{
    @Test
    public void reportsHeldPortAndNotFreeOne() throws Exception{
        ServerSocket held = null;
        int free = -1;
        // Walks down from 1023: the first port that binds stays open as held, and the next one
        // that binds is closed and kept as free; with 1023 taken, held is 1022 and free is 1021.
        for ( int port = 1023; free < 0; port-- ){
            try{
                ServerSocket s = new ServerSocket(port);
                if ( held == null ) held = s;
                else { s.close(); free = port; }
            }
            catch ( IOException e ){
                // already in use
            }
        }
        PrintStream stdout = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        try{
            ScanPortLocal.main(new String[0]);
        }
        finally{
            // Restores output and releases the held port even when main throws.
            System.setOut(stdout);
            held.close();
        }
        List<String> lines = Arrays.asList(console.toString().split("\\R"));
        assertTrue(lines.contains("Port ini telah digunakan : "+held.getLocalPort()));
        assertFalse(lines.contains("Port ini telah digunakan : "+free));
        // The scan holds no port once it is done.
        new ServerSocket(free).close();
    }

    @Test
    public void deniedPortIsNotReportedInUse() throws Exception{
        // Dropping the right to bind low ports makes every probe below 1024 refused.
        Process scan = new ProcessBuilder("setpriv", "--bounding-set", "-net_bind_service",
                System.getProperty("java.home")+"/bin/java", "-cp", "target/classes", "ScanPortLocal").start();
        String out = new String(scan.getInputStream().readAllBytes());
        assertTrue(out.contains("Tidak ada izin untuk port : 80"));
        assertFalse(out.contains("Port ini telah digunakan"));
    }
}
