package app.util;

import java.util.AbstractSet;

public abstract class ImmutableSetBase extends AbstractSet<Object> {
    /**
     * The set's elements as a list, built on first use.
     */
    public transient ImmutableListBase cachedList;

    public abstract int copyIntoArray(Object[] target);
}
