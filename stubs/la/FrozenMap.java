// Stand-in for the bundled immutable collections' map; entries keep their order.
package la;

import com.google.common.collect.ForwardingMap;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

public final class FrozenMap extends ForwardingMap {
    private final ImmutableMap entries;

    public FrozenMap(Map entries) {
        this.entries = ImmutableMap.copyOf(entries);
    }

    /** The first count keys and values, alternating in keysAndValues. */
    public static FrozenMap fromEntries(int count, Object[] keysAndValues, Object builder) {
        ImmutableMap.Builder entries = ImmutableMap.builderWithExpectedSize(count);
        for (int i = 0; i < count; i++) {
            entries.put(keysAndValues[2 * i], keysAndValues[2 * i + 1]);
        }
        return new FrozenMap(entries.build());
    }

    @Override
    protected Map delegate() {
        return entries;
    }

    @Override
    public FrozenSet keySet() {
        return new FrozenSet(entries.keySet());
    }
}
