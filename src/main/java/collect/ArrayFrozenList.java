/*
 * ForwardingList sends every list call to the wrapped Guava ImmutableList; EMPTY wraps the empty
 * one, and only this package can make others.
 */
package collect;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class ArrayFrozenList extends FrozenList {
    public static final ArrayFrozenList EMPTY = new ArrayFrozenList(ImmutableList.of());
    private final ImmutableList items;

    ArrayFrozenList(ImmutableList items) {
        this.items = items;
    }

    @Override
    protected List delegate() {
        return items;
    }
}
