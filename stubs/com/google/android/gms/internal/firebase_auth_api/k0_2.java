// Stand-in for the message channel reply of the sign-in plug-in: takes the answer sent back.
package com.google.android.gms.internal.firebase_auth_api;

public interface k0_2 {
    void a(Object reply);
}
