// Stand-in for the sign-in SDK's empty immutable list.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.Collections;
import java.util.List;

public class o4_2 extends z0_2 {
    public static final List<Object> e = Collections.emptyList();
}
