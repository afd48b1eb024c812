package collections;

import java.util.LinkedHashMap;
import java.util.Map;

import tuples.Pair;

public abstract class Maps {
    /**
     * A map of the pairs in their order; a later pair replaces an earlier one with the same key.
     */
    public static Map mapOf(Pair... pairs) {
        Map map = new LinkedHashMap(pairs.length * 2);
        for (Pair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
