// Stand-in for the camera library's image reader: hands out the latest frame.
package j0;

public interface f1_2 {
    d0.f1_2 acquireLatestImage();
}
