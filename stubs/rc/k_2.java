// Stand-in for the barcode scanner plug-in's failure step: frame released, error reported.
package rc;

import com.google.android.gms.tasks.OnFailureListener;
import d0.x1_2;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Ref;

public class k_2 implements OnFailureListener {
    private final p_2 a;
    private final AtomicBoolean b;
    private final Ref.ObjectRef c;
    private final x1_2 d;

    public k_2(p_2 a, AtomicBoolean b, Ref.ObjectRef c, x1_2 d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public void onFailure(Exception e) {
        p_2.a(b, c, d);
        String message = e.getLocalizedMessage();
        a.d.invoke(message != null ? message : e.toString());
    }
}
