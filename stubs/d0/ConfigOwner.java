// Stand-in for the camera library's owner of session configs.
package d0;

import java.util.List;

public interface ConfigOwner {
    List configs();
}
