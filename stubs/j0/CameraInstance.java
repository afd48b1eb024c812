// Stand-in for the camera library's camera.
package j0;

public final class CameraInstance {
    private final CameraControl control = new CameraControl();

    public CameraControl control() {
        return control;
    }
}
