package collect;

import com.google.common.collect.ForwardingList;
import com.google.common.collect.ImmutableList;

import java.util.Collection;

/** An immutable list; the elements are held by Guava's ImmutableList. */
public abstract class FrozenList extends ForwardingList {
    /** Returns the list itself when it is already frozen, else a frozen copy. */
    public static FrozenList copyOf(Collection items) {
        if (items instanceof FrozenList) {
            return (FrozenList) items;
        }
        return new ArrayFrozenList(ImmutableList.copyOf(items));
    }
}
