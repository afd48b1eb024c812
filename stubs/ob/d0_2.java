// Stand-in for the barcode scanner plug-in's delayed step: kind 3 lets the scanner take frames again.
package ob;

public class d0_2 implements Runnable {
    private final Object a;
    private final int b;

    public d0_2(Object a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        // Kind 3 is the only one built.
        ((rc.p_2) a).n = false;
    }
}
