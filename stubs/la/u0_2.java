// Stand-in for an immutable list, backed by Guava's.
package la;

import com.google.common.collect.ImmutableList;
import java.util.AbstractList;

public final class u0_2 extends AbstractList<Object> {
    private final ImmutableList<Object> a;

    u0_2(ImmutableList<Object> a) {
        this.a = a;
    }

    @Override
    public Object get(int index) {
        return a.get(index);
    }

    @Override
    public int size() {
        return a.size();
    }
}
