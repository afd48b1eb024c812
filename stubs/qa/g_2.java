// Stand-in for Firebase's app registry: one app object per name.
package qa;

import java.util.HashMap;

public class g_2 {
    private static final HashMap<String, g_2> apps = new HashMap<>();
    public final String a;

    g_2(String a) {
        this.a = a;
    }

    public static synchronized g_2 f(String name) {
        return apps.computeIfAbsent(name, g_2::new);
    }
}
