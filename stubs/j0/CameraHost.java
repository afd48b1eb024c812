// Stand-in for the camera library's host of a camera's session configs.
package j0;

import java.util.ArrayList;
import java.util.List;

public final class CameraHost implements d0.ConfigOwner {
    private final ArrayList configs = new ArrayList();

    @Override
    public List configs() {
        return configs;
    }
}
