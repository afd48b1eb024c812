// Stands in for the ads SDK's holder of a pending deferred.
package com.google.android.gms.internal.ads;

public class v00 {
    public Object Y;
}
