package collect;

import com.google.common.collect.ForwardingList;
import com.google.common.collect.ImmutableList;

import java.util.Collection;

import la.FrozenIterator;

/** An immutable list; the elements are held by Guava's ImmutableList. */
public abstract class FrozenList extends ForwardingList {
    public static final FrozenIterator EMPTY_ITERATOR = new FrozenIterator(ImmutableList.of().iterator());

    /** Returns the list itself when it is already frozen, else a frozen copy. */
    public static FrozenList copyOf(Collection items) {
        if (items instanceof FrozenList) {
            return (FrozenList) items;
        }
        return new ArrayFrozenList(ImmutableList.copyOf(items));
    }
}
