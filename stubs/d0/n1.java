// Stand-in for the camera library's image analyzer.
package d0;

public interface n1 {
    void g(x1_2 proxy);
}
