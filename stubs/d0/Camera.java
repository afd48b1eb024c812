// Stand-in for the camera library's open camera: its control.
package d0;

public interface Camera {
    Object d();
}
