// Stand-in for the camera library's camera control: the zoom ratio set on the camera.
package j0;

public class b_2 {
    public float a = 1f;

    public void e(float ratio) {
        a = ratio;
    }
}
