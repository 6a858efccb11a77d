/**
 * Setiap class yang ingin menangani transfer data lewat jaringan menggunakan NetworkData, 
 * wajib mengimplementasikan class ini
 */
public interface NetworkDataListener
{
    /*
     * Dipanggil saat data diterima lewat jaringan.
     */
    public void menerimaData ( String data );
    
    /*
     * Jika network disconnected kita bisa memanggil method ini.
     */
    public void networkDisconnected ( String info );
}
