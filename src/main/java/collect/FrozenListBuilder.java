/*
 * Fills a Guava ImmutableList builder sized for expectedSize and wraps its result in an
 * ArrayFrozenList; add returns the builder so calls chain, and Guava rejects null items.
 */
package collect;

import com.google.common.collect.ImmutableList;

public final class FrozenListBuilder {
    private final ImmutableList.Builder items;

    public FrozenListBuilder(int expectedSize) {
        this.items = ImmutableList.builderWithExpectedSize(expectedSize);
    }

    public FrozenListBuilder add(Object item) {
        items.add(item);
        return this;
    }

    public ArrayFrozenList build() {
        return new ArrayFrozenList(items.build());
    }
}
