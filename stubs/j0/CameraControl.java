// Stand-in for the camera library's camera control, with its observable state.
package j0;

public final class CameraControl {
    private final ObserverRegistry registry = new ObserverRegistry();

    public ObserverRegistry registry() {
        return registry;
    }
}
