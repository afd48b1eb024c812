// Stand-in for Play services' API options: the value for an API that takes none.
package com.google.android.gms.common.api;

public final class b_2 {
    public static final b_2 i = new b_2();
}
