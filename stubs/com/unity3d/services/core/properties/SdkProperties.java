// Stands in for the Unity Ads SDK properties: tells the initialization listener of a failure (a) or of its completion (e).
package com.unity3d.services.core.properties;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.InitializationListener;
import com.unity3d.ads.UnityAds;

public final class SdkProperties {
    public static void a(IUnityAdsInitializationListener listener, UnityAds.UnityAdsInitializationError error, String message) {
        if (listener != null) {
            listener.onInitializationFailed(error, message);
        }
    }

    public static void e(InitializationListener listener) {
        listener.onInitializationComplete();
    }
}
