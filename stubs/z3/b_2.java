// Stand-in for the media library's caption helper: hands timed data on to each output.
package z3;

import java.util.Arrays;
import x2.o_2;
import y2.r_2;

public final class b_2 {
    public static void f(long timeUs, o_2 data, r_2[] outputs) {
        for (r_2 output : outputs) {
            output.d(timeUs, new o_2(Arrays.copyOfRange(data.a, data.b, data.a.length)));
        }
    }
}
