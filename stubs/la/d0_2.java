// Stand-in for an immutable list builder, backed by Guava's.
package la;

import com.google.common.collect.ImmutableList;

public final class d0_2 {
    private final ImmutableList.Builder<Object> a = ImmutableList.builder();

    public d0_2 b(Object element) {
        a.add(element);
        return this;
    }

    public u0_2 f() {
        return new u0_2(a.build());
    }
}
