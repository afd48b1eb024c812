// Stands in for androidx.lifecycle's LifecycleRegistry: keeps the events handled, in order.
package androidx.lifecycle;

import java.util.ArrayList;

public final class b0_2 {
    public final ArrayList<p_2> a = new ArrayList<>();

    public void e(p_2 event) {
        a.add(event);
    }
}
