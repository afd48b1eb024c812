// Stand-in for the camera library's image proxy: one camera frame.
package d0;

import android.media.Image;

public interface f1_2 {
    Object B();

    Image H();

    void close();
}
