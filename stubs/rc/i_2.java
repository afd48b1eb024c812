// Stand-in for the barcode scanner plug-in's plain success callback.
package rc;

public interface i_2 {
    void invoke(Object result);
}
