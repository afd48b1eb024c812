package app.util;

import java.util.AbstractList;

public abstract class ImmutableListBase extends AbstractList<Object> {
    /**
     * Wraps the first size slots of elements, without copying.
     */
    public static ArrayBackedList fromArray(Object[] elements, int size) {
        return new ArrayBackedList(elements, size);
    }

    /**
     * Copies the elements into the start of target and returns their count.
     */
    public int copyIntoArray(Object[] target) {
        int size = size();
        for (int index = 0; index < size; index++) {
            target[index] = get(index);
        }
        return size;
    }
}
