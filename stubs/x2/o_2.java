// Stand-in for the media library's parsable byte array: bytes and a read position.
package x2;

public class o_2 {
    public final byte[] a;
    public int b;

    public o_2(byte[] a) {
        this.a = a;
    }
}
