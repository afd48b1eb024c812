// Stand-in for the ad SDK's query info callback across the binder.
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.RemoteException;

public interface ix {
    void zza(String error) throws RemoteException;

    void Z2(String signals, Bundle extras, String requestJson) throws RemoteException;
}
