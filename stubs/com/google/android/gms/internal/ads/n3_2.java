// Stand-in for an ads SDK receiver of a loaded typeface.
package com.google.android.gms.internal.ads;

import android.graphics.Typeface;

public interface n3_2 {
    void b(Typeface typeface);
}
