// Stand-in for the camera library's settable image proxy: a frame with its image info.
package d0;

public class x1_2 {
    public final f1_2 b;
    public final p0.b_2 e;

    public x1_2(f1_2 b, p0.b_2 e) {
        this.b = b;
        this.e = e;
    }

    public void close() {
        b.close();
    }
}
