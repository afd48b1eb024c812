// Stand-in for the barcode scanner plug-in's error when no camera is open.
package rc;

public class a0_2 extends Exception {
}
