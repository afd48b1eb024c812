// Stand-in for the bundled immutable collections' set, as a frozen map's key set.
package la;

import com.google.common.collect.ForwardingSet;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

public final class FrozenSet extends ForwardingSet {
    private final ImmutableSet items;

    FrozenSet(ImmutableSet items) {
        this.items = items;
    }

    @Override
    protected Set delegate() {
        return items;
    }

    public FrozenIterator iterate() {
        return new FrozenIterator(items.iterator());
    }
}
