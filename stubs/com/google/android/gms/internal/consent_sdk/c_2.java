// Stand-in for Play services' shared holder object: the event store that the cleanup step reads.
package com.google.android.gms.internal.consent_sdk;

public class c_2 {
    public Object z0;
}
