// Stands in for androidx.lifecycle's LiveData: holds a value and tells each observer of it.
package androidx.lifecycle;

import java.util.ArrayList;

public class h0_2 {
    private final ArrayList<j0_2> observers = new ArrayList<>();
    private final Object value;

    public h0_2(Object value) {
        this.value = value;
    }

    // Observes forever; the observer gets the current value at once.
    public void j(j0_2 observer) {
        observers.add(observer);
        observer.a(value);
    }
}
