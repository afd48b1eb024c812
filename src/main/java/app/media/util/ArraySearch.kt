package app.media.util

import java.util.Arrays

object ArraySearch {
    /**
     * Index of the first element at or after value in the sorted array; with inclusive false an
     * equal element is passed over. Returns array.size when there is none.
     */
    @JvmStatic
    fun ceilIndex(array: LongArray, value: Long, inclusive: Boolean): Int {
        var index = Arrays.binarySearch(array, value)
        if (index < 0) {
            return -(index + 1)
        }
        if (inclusive) {
            while (index > 0 && array[index - 1] == value) index--
            return index
        }
        while (index < array.size && array[index] == value) index++
        return index
    }
}
