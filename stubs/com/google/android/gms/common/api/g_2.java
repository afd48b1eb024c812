// Stand-in for Play services' API client settings: the default settings.
package com.google.android.gms.common.api;

public final class g_2 {
    public static final g_2 c = new g_2();
}
