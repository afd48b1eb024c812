// Stand-in for the camera library's image reader listener.
package j0;

public interface e1_2 {
    void f(f1_2 reader);
}
