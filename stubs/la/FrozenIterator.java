// Stand-in for the bundled immutable collections' read-only iterator.
package la;

import com.google.common.collect.UnmodifiableIterator;

import java.util.Iterator;

public final class FrozenIterator extends UnmodifiableIterator {
    private final Iterator items;

    public FrozenIterator(Iterator items) {
        this.items = items;
    }

    @Override
    public boolean hasNext() {
        return items.hasNext();
    }

    @Override
    public Object next() {
        return items.next();
    }
}
