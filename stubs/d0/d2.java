// Stand-in for the camera library's surface request: the size the camera wants and the surface given.
package d0;

import android.util.Size;
import android.view.Surface;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class d2 {
    public final Size b;
    public Surface c;

    public d2(Size b) {
        this.b = b;
    }

    public void a(Surface surface, Executor executor, Consumer<Object> listener) {
        c = surface;
    }
}
