// Stand-in for the camera library's observable state: the observers registered on it.
package j0;

import androidx.lifecycle.j0_2;

import java.util.LinkedHashSet;

public final class ObserverRegistry {
    public final LinkedHashSet<j0_2> observers = new LinkedHashSet<>();

    public void unregister(j0_2 observer) {
        observers.remove(observer);
    }
}
