/*
 * Pairs a hasDefault flag with an immutable list of items, and exposes a shared EMPTY table.
 */
package app.util;

import java.util.Arrays;

public final class ItemTable {
    /**
     * The backing array has room for four items, but the list length is 0.
     */
    public static final ItemTable EMPTY = new ItemTable(false, ImmutableListBase.fromArray(new Object[4], 0));
    public final boolean hasDefault;
    public final ImmutableListBase items;

    static {
        // Builds a four-slot array, puts one TableItem in slot 0, and wraps it as a list of length
        // 1.
        Object[] singleItem = new Object[4];
        TableItem item = new TableItem();
        int length = singleItem.length;
        if (length < 1) {
            singleItem = Arrays.copyOf(singleItem, CapacityMath.expandedCapacity(length, 1));
        }
        singleItem[0] = item;
        ImmutableListBase.fromArray(singleItem, 1);
        ImmutableListBase.fromArray(new Object[4], 0);
    }

    public ItemTable(boolean hasDefault, ArrayBackedList items) {
        this.hasDefault = hasDefault;
        this.items = items;
    }
}
