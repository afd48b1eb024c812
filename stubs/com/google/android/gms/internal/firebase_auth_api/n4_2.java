// Stands in for the sign-in library's internal map type: a plain hash map.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.HashMap;

public final class n4_2 extends HashMap<Object, Object> {
}
