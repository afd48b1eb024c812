package app.util;

public abstract class CapacityMath {
    /**
     * Grows oldCapacity by half, or to the next power of two at or above minCapacity when that is
     * not enough; an overflow gives Integer.MAX_VALUE.
     */
    public static int expandedCapacity(int oldCapacity, int minCapacity) {
        int capacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (capacity < minCapacity) {
            capacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        return capacity < 0 ? Integer.MAX_VALUE : capacity;
    }
}
