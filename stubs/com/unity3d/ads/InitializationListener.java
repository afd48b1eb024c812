// Stands in for the Unity Ads SDK's internal initialization listener.
package com.unity3d.ads;

public interface InitializationListener {
    void onInitializationComplete();
}
