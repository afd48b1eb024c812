// Stand-in for the bundled runtime's map builder.
package de;

import ce.Entry;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Maps {
    /** A map of the entries in order; a later key replaces an earlier one. */
    public static Map of(Entry... entries) {
        LinkedHashMap map = new LinkedHashMap(entries.length);
        for (Entry entry : entries) {
            map.put(entry.key, entry.value);
        }
        return map;
    }
}
