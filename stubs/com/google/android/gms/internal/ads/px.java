// Stand-in for the ad SDK's signal request parcel.
package com.google.android.gms.internal.ads;

public class px {
}
