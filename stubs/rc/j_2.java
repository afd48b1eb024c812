// Stand-in for the barcode scanner plug-in's success step: found barcodes reported, frame released.
package rc;

import com.google.mlkit.vision.common.InputImage;
import d0.x1_2;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Ref;

public class j_2 {
    private final p_2 a;
    private final x1_2 b;
    private final InputImage c;
    private final AtomicBoolean d;
    private final Ref.ObjectRef e;

    public j_2(p_2 a, x1_2 b, InputImage c, AtomicBoolean d, Ref.ObjectRef e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    public void invoke(Object result) {
        List<?> barcodes = (List<?>) result;
        if (!barcodes.isEmpty()) {
            a.c.invoke(barcodes);
        }
        p_2.a(d, e, b);
    }
}
