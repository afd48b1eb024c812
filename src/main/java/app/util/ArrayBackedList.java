/*
 * Read-only list over the first size slots of an array.
 */
package app.util;

import java.util.Objects;

public final class ArrayBackedList extends ImmutableListBase {
    public final transient Object[] elements;
    public final transient int size;

    public ArrayBackedList(Object[] elements, int size) {
        this.elements = elements;
        this.size = size;
    }

    @Override
    public final Object get(int index) {
        // Bounds are checked against size, not the array length: with 8 slots and size 5, get(5)
        // throws.
        return this.elements[Objects.checkIndex(index, this.size)];
    }

    @Override
    public final int size() {
        return this.size;
    }
}
