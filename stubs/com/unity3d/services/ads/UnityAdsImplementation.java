// Stands in for the Unity Ads SDK implementation: a tells the load listener that the load finished.
package com.unity3d.services.ads;

import com.unity3d.ads.core.domain.InternalLoadListener;

public final class UnityAdsImplementation {
    public static void a(InternalLoadListener listener) {
        listener.onLoaded();
    }
}
