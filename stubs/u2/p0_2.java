// Stand-in for the media library's track group: the formats of tracks that carry the same content.
package u2;

public class p0_2 {
    public final int a;
    public final Object[] b;

    public p0_2(Object... b) {
        this.a = b.length;
        this.b = b;
    }
}
