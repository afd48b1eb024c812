// Stand-in for the sign-in SDK's immutable list base.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.Collections;
import java.util.List;

public class z0_2 {
    public static final List<Object> b = Collections.emptyList();
}
