// Stand-in for the ad SDK's future callback: a failure or a result.
package com.google.android.gms.internal.ads;

public interface fa1 {
    void zza(Throwable t);

    void zzb(Object result);
}
