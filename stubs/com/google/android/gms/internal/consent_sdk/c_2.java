// Stand-in for a merged Play services holder: here a lock (b) and the map it guards (Z).
package com.google.android.gms.internal.consent_sdk;

import java.util.HashMap;

public final class c_2 {
    public final Object b = new Object();
    public final HashMap Z = new HashMap();
}
