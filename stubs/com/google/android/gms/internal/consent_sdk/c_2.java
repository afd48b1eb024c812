// Stand-in for a merged Play services holder: a lock (b) and the map it guards (Z), or the event store that the cleanup step reads (z0).
package com.google.android.gms.internal.consent_sdk;

import java.util.HashMap;

public class c_2 {
    public final Object b = new Object();
    public final HashMap Z = new HashMap();
    public Object z0;
}
