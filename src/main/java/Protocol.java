/**
 * Each value is sent as the first token of a message, e.g. "2|..." for chat.
 */
public interface Protocol {
    // Kode protocol, dikirim sebagai token pertama data:
     // 0 user baru
    // 1 ada user yang menghapus
    // 2 ada user yang mengirim pesan
    // 3 set nama user
    
    public final static int CHAT_USER_BARU = 0;
    public final static int CHAT_HAPUS_USER = 1;
    public final static int CHAT_PESAN_USER = 2;
    public final static int SET_USER = 3;
}
