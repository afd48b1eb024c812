// Stand-in for the bundled immutable collections' list multimap: each key maps to a frozen list.
package la;

import collect.ArrayFrozenList;
import collect.FrozenList;

public final class FrozenMultimap {
    public final FrozenMap map;

    public FrozenMultimap(FrozenMap map) {
        this.map = map;
    }

    /** The key's values, empty when it has none. */
    public FrozenList get(Object key) {
        FrozenList values = (FrozenList) map.get(key);
        return values == null ? ArrayFrozenList.EMPTY : values;
    }
}
