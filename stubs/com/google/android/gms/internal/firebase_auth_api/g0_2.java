// Stand-in for the sign-in SDK's server answer type.
package com.google.android.gms.internal.firebase_auth_api;

public interface g0_2 {
}
