package app.util;

import java.util.AbstractMap;
import java.util.Set;

/**
 * Immutable map over the first length slots of entries, each a Map.Entry.
 */
public class ImmutableMapBase extends AbstractMap<Object, Object> {
    public final transient Object[] entries;
    public final transient int length;

    public ImmutableMapBase(Object[] entries, int length) {
        this.entries = entries;
        this.length = length;
    }

    @Override
    public Set entrySet() {
        return new ImmutableEntrySet(this, this.entries, this.length);
    }
}
