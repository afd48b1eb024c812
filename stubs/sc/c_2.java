// Stand-in for the barcode scanner plug-in's detection speed.
package sc;

public enum c_2 {
    NORMAL,
    UNRESTRICTED
}
