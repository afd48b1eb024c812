/*
 * Checks the empty table and that a list built from an array with count 2 exposes only slots 0 and
 * 1, so index 2 throws although "c" sits there.
 */
package app.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class ItemTableTest {
    @Test
    public void listsWrapOnlyTheirFirstSlots() {
        assertFalse(ItemTable.EMPTY.hasDefault);
        assertTrue(ItemTable.EMPTY.items.isEmpty());
        ArrayBackedList list = ImmutableListBase.fromArray(new Object[] {"a", "b", "c", null}, 2);
        assertEquals(2, list.size());
        assertEquals("b", list.get(1));
        assertThrows(IndexOutOfBoundsException.class, () -> list.get(2));
    }
}
