// Stands in for the Unity Ads SDK entry point: hands a failure to the caller's listener.
package com.unity3d.ads;

public final class UnityAds {
    public enum UnityAdsInitializationError {
        INTERNAL_ERROR
    }

    public static void a(IUnityAdsShowListener listener, String placementId, Throwable error) {
        if (listener != null) {
            listener.onUnityAdsShowFailure(placementId, error == null ? null : error.getMessage());
        }
    }

    public static void c(IUnityAdsLoadListener listener, String placementId, Throwable error) {
        if (listener != null) {
            listener.onUnityAdsFailedToLoad(placementId, error == null ? null : error.getMessage());
        }
    }
}
