/*
 * Checks the entry set of a map built from an array and a count. Only the first count slots are
 * entries, copyIntoArray returns how many it wrote, and contains needs both a present key and an
 * equal value.
 */
package app.util;

import static org.junit.Assert.*;

import java.util.AbstractMap.SimpleEntry;
import java.util.*;
import org.junit.Test;

public class ImmutableEntrySetTest {
    private final Map.Entry a = new SimpleEntry<>("a", 1);
    private final Map.Entry b = new SimpleEntry<>("b", 2);
    private final ImmutableMapBase map = new ImmutableMapBase(new Object[] {a, b, null}, 2);

    @Test
    public void viewsTheMapsEntries() {
        ImmutableEntrySet entries = (ImmutableEntrySet) map.entrySet();
        assertEquals(2, entries.size());
        assertEquals(Arrays.asList(a, b), new ArrayList<>(entries));
        Object[] target = new Object[3];
        assertEquals(2, entries.copyIntoArray(target));
        assertArrayEquals(new Object[] {a, b, null}, target);
        assertEquals(2, map.get("b"));
    }

    @Test
    public void containsOnlyEntriesWithTheMapsValue() {
        assertTrue(map.entrySet().contains(new SimpleEntry<>("b", 2)));
        assertFalse(map.entrySet().contains(new SimpleEntry<>("b", 3)));
        // A missing key never matches, even with a null value, and an object that is not an entry
        // is never contained.
        assertFalse(map.entrySet().contains(new SimpleEntry<>("c", null)));
        assertFalse(map.entrySet().contains("a"));
    }
}
