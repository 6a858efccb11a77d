/*
 * Drives a Swing Client through its fields and buttons on the event thread, against a loopback
 * ServerSocket that plays the chat server, and checks the UTF frames exchanged on the accepted
 * socket. Standard output goes into a buffer during each test so connection failures can be
 * observed, and tearDown restores it before closing the server and disposing the frame. Tests call
 * connectToPeer first, which clicks connect before accepting.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Client as its main builds it, with the test's own ServerSocket as the chat server. */
public class ClientTest
{
    ServerSocket server;
    Socket peer;
    DataInputStream in;
    DataOutputStream out;
    Client client;
    PrintStream stdout = System.out;
    ByteArrayOutputStream console = new ByteArrayOutputStream();
    
    @Before
    public void setUp() throws Exception{
        // Port 0 takes any free port; a backlog of 50 lets the client's connect complete before
        // accept is called.
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        System.setOut(new PrintStream(console, true));
        SwingUtilities.invokeAndWait(() -> client = new Client());
    }
    
    @After
    public void tearDown() throws Exception{
        System.setOut(stdout);
        server.close();
        SwingUtilities.invokeAndWait(() -> client.dispose());
    }
    
    void connect ( int port ) throws Exception{
        SwingUtilities.invokeAndWait(() -> {
            client.NAMA.setText("budi");
            client.HOST.setText("127.0.0.1");
            client.PORT.setText(""+port);
            client.connect.doClick();
        });
    }
    
    void connectToPeer() throws Exception{
        connect(server.getLocalPort());
        peer = server.accept();
        // Five-second read timeout, so a missing frame makes readUTF throw instead of hanging the
        // test.
        peer.setSoTimeout(5000);
        in = new DataInputStream(peer.getInputStream());
        out = new DataOutputStream(peer.getOutputStream());
    }
    
    static void waitFor ( BooleanSupplier done ) throws InterruptedException{
        // Polls at most 100 times at 50 ms, about five seconds, then asserts the final check.
        for ( int i = 0; i < 100 && !done.getAsBoolean(); i++ ) Thread.sleep(50);
        assertTrue(done.getAsBoolean());
    }
    
    @Test
    public void connectSendsNameThenJoinAndTitlesFrame() throws Exception{
        connectToPeer();
        // The name frame must arrive before the join frame.
        assertEquals("3|budi", in.readUTF());
        assertEquals("0|budi", in.readUTF());
        assertEquals("budi", client.getTitle());
    }
    
    @Test
    public void sendSendsMessageOfTwoLinesWhole() throws Exception{
        connectToPeer();
        in.readUTF();
        in.readUTF();
        SwingUtilities.invokeAndWait(() -> {
            client.pesan.setText("halo\ndunia");
            client.send.doClick();
        });
        assertEquals("2|budi : halo\ndunia", in.readUTF());
    }
    
    @Test
    public void receivedJoinChatAndLeaveShowInLog() throws Exception{
        connectToPeer();
        // 9 has no case and shows nothing.
        for ( String data : new String[]{"0|ani", "9|ani", "2|ani : hai\napa kabar", "1|ani"} ) out.writeUTF(data);
        String log = "nick ani telah bergabung di channel ini!\nani : hai\napa kabar\n"
            +"nick ani telah keluar dari channel!\n";
        // The log fills asynchronously, so wait until it is at least the expected length before
        // comparing.
        waitFor(() -> client.isi.getText().length() >= log.length());
        assertEquals(log, client.isi.getText());
    }
    
    @Test
    public void disconnectsAreReportedNotThrown() throws Exception{
        connectToPeer();
        peer.close();
        waitFor(() -> console.size() > 0);
        // Drops the disconnect report so the next assertion sees only output from the refused
        // connect.
        console.reset();
        // Nothing listens on the closed server's port.
        server.close();
        connect(server.getLocalPort());
        assertTrue(console.size() > 0);
        // With no connection, send must not throw; an exception would surface through
        // invokeAndWait.
        SwingUtilities.invokeAndWait(() -> client.send.doClick());
    }
}
