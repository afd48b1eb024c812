/*
 * Entry-set view of an ImmutableMapBase, held as an array of entries plus an explicit length.
 * Iteration and array copying both go through an EntrySetAsList that is created on first use and
 * cached in cachedList. Membership is tested by looking up the entry's key in the backing map.
 */
package app.util;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableEntrySet extends ImmutableSetBase {
    public final transient Object[] elements;
    /**
     * size reports this value, not elements.length.
     */
    public final transient int length;
    public final transient ImmutableMapBase map;

    public ImmutableEntrySet(ImmutableMapBase map, Object[] elements, int length) {
        this.map = map;
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final int copyIntoArray(Object[] target) {
        // The first caller creates the list view, and iterator reuses the same cached instance.
        ImmutableListBase list = this.cachedList;
        if (list == null) {
            list = new EntrySetAsList(this);
            this.cachedList = list;
        }
        return list.copyIntoArray(target);
    }

    @Override
    public final boolean contains(Object object) {
        if (!(object instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) object;
        Object key = entry.getKey();
        Object value = entry.getValue();
        // A null entry value always gives false. Otherwise the entry matches when the map holds an
        // equal value for its key; for example, (k, 5) is contained when map.get(k) equals 5.
        return value != null && value.equals(this.map.get(key));
    }

    @Override
    public final Iterator iterator() {
        ImmutableListBase list = this.cachedList;
        if (list == null) {
            list = new EntrySetAsList(this);
            this.cachedList = list;
        }
        return list.listIterator(0);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
