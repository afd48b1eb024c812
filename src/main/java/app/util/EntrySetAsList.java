package app.util;

import java.util.Objects;

/**
 * List view of an ImmutableEntrySet, in the order of its elements.
 */
public final class EntrySetAsList extends ImmutableListBase {
    public final ImmutableEntrySet entrySet;

    public EntrySetAsList(ImmutableEntrySet entrySet) {
        this.entrySet = entrySet;
    }

    @Override
    public final Object get(int index) {
        return this.entrySet.elements[Objects.checkIndex(index, this.entrySet.length)];
    }

    @Override
    public final int size() {
        return this.entrySet.length;
    }
}
