// Stand-in for an ads SDK ad request.
package com.google.android.gms.internal.ads;

public final class ka0 {}
