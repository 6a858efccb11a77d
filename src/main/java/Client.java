/*
 * A Swing chat client that starts with a name/host/port form and switches to a chat view once
 * connected. Pressing Connect creates a NetworkData with this object as its listener. It then
 * sends the SET_USER and CHAT_USER_BARU codes and replaces the form panel p1 with the chat panel
 * p2. Incoming lines come back through menerimaData, which reads the leading protocol code and
 * appends text to the read-only transcript isi. The send button posts the typed text as a
 * CHAT_PESAN_USER line, and it only works after Connect has set ND.
 */
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class Client
extends JFrame
implements  NetworkDataListener,Protocol,ActionListener
{
    public static void main(String args[]){
        new Client();
    }
    
    /**
     * Handed to NetworkData so that received data calls back into menerimaData on this frame.
     */
    NetworkDataListener NDL = this;
    NetworkData ND;
    
    private String nama;
    private String host;
    private int port;
    
    JPanel p1 = new JPanel();
    JLabel l1 = new JLabel("Nama :");
    JLabel l2 = new JLabel("Host :");
    JLabel l3 = new JLabel("Port :");
    JTextField NAMA = new JTextField("anonymouse");
    JTextField HOST = new JTextField("127.0.0.1");
    JTextField PORT = new JTextField("5000");
    JButton connect = new JButton("Connect");
    
    JPanel p2 = new JPanel();
    JButton send = new JButton("SEND");
    JTextArea pesan = new JTextArea(15,2);
    JTextArea isi = new JTextArea(2,2);
    
    Container c = this.getContentPane();
    Client(){
        // Null layouts let each reshape call place components by absolute pixel coordinates.
        c.setLayout(null);
        
        p1.setLayout(null);
        p1.add(l1).reshape(0,0,100,25);
        p1.add(l2).reshape(0,40,100,25);
        p1.add(l3).reshape(0,80,100,25);
        p1.add(NAMA).reshape(50,0,100,25);
        p1.add(HOST).reshape(50,40,100,25);
        p1.add(PORT).reshape(50,80,100,25);
        p1.add(connect).reshape(30,120,100,25);
        
        p2.setLayout(null);
        isi.setEditable(false);
        p2.add(new JScrollPane(isi)).reshape(0,0,470,200);
        p2.add(new JScrollPane(pesan)).reshape(0,220,350,55);
        p2.add(send).reshape(370,220,100,25);
        
        // Only the connect form is shown at start; p2 is added in actionPerformed after
        // connecting.
        c.add(p1).reshape(150,50,200,200);
        
        connect.addActionListener(this);
        send.addActionListener(this);
        
        this.setDefaultCloseOperation(EXIT_ON_CLOSE);
        this.setSize(500,500);
        this.setVisible(true);
        this.setResizable(false);
        
    }
    
    
    public void menerimaData ( String data ){
    
    //token pertama (dipisah "|") adalah kode protocol:
    // 0 user baru
    // 1 ada user yang menghapus
    // 2 ada user yang mengirim pesan
        StringTokenizer st = new StringTokenizer(data, "|");
        
        // The code is the text before the first "|"; a non-numeric code throws
        // NumberFormatException, and codes other than 0–2 are silently ignored.
        int kode = Integer.parseInt ( st.nextToken() );
        switch ( kode ){
             case 0 :
                    //nama user baru
                    isi.append("nick "+st.nextToken()+" telah bergabung di channel ini!\n");
                    break;

            case 1 :
                    //nama user yang keluar
                    isi.append("nick "+st.nextToken()+" telah keluar dari channel!\n");
                    break;

            case 2 :
                    //selebihnya adalah pesan dari user

                    String message  = data.substring(data.indexOf("|")+1);
                    isi.append(message+"\n");
                    break;
        }
    }
    
    public void networkDisconnected(String data){
        System.out.println(data);
    }
    
    public void actionPerformed(ActionEvent e){
        if(e.getSource()==connect){
             
            //------------------------[ Penangkapan server ]---------------
            host = HOST.getText();
            // A non-numeric port throws here, before any connection is attempted.
            port = Integer.parseInt(PORT.getText());
            nama = NAMA.getText();
            
            ND = new NetworkData(host,port,NDL);
            // The name is registered first, so the join announcement follows it.
            ND.kirimData (SET_USER+"|"+nama);//Inisialisasi Server  bahwa client bernama... connect...
            ND.kirimData(CHAT_USER_BARU+"|"+nama);// Berikan pertandaan bahwa user baru sudah connect....
            
            
            c.remove(p1);
            c.add(p2).reshape(10,10,500,500);
            this.setTitle(nama);
            // Needed after removing p1 and adding p2 so the new panel gets laid out and shown.
            this.validate();
            
        }
        if(e.getSource()==send){
            // Sends "2|nama : text"; the input area is not cleared afterwards.
            ND.kirimData(CHAT_PESAN_USER+"|"+nama+" : "+pesan.getText());
        }
    }
    
}
