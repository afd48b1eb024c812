// Stand-in for the barcode scanner plug-in's channel handler: the scanner it drives.
package rc;

public class u_2 {
    public final p_2 A0;

    public u_2(p_2 A0) {
        this.A0 = A0;
    }
}
