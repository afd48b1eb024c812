// Stands in for the Flutter engine's platform view state: d sets its flag (a).
package io.flutter.plugin.platform;

public final class q_2 {
    public boolean a = true;

    public void d(boolean a) {
        this.a = a;
    }
}
