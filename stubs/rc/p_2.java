// Stand-in for the barcode scanner plug-in's scanner: its settings, callbacks, camera and detector.
package rc;

import android.graphics.Bitmap;
import android.media.Image;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import d0.x1_2;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

public class p_2 {
    public Function1<List<?>, Unit> c;
    public Function1<String, Unit> d;
    public Function2<Image, Integer, Object> g;
    public d0.Camera i;
    public BarcodeScanner l;
    public boolean n;
    public boolean r;
    public sc.c_2 s;
    public long t;

    /** Releases a frame once: the converted bitmap is recycled and the image proxy closed. */
    public static void a(AtomicBoolean done, Ref.ObjectRef bitmapRef, x1_2 proxy) {
        if (done.compareAndSet(false, true)) {
            Bitmap bitmap = (Bitmap) bitmapRef.element;
            if (bitmap != null) {
                bitmap.recycle();
            }
            proxy.close();
        }
    }
}
