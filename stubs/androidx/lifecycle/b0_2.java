// Stands in for androidx.lifecycle's LifecycleRegistry: keeps the events handled, in order.
package androidx.lifecycle;

import java.util.ArrayList;

public final class b0_2 {
    public final ArrayList<Lifecycle.Event> a = new ArrayList<>();

    public void e(Lifecycle.Event event) {
        a.add(event);
    }
}
