// Stand-in for the sign-in SDK's list wrapper used in requests and answers.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.ArrayList;
import java.util.List;

public class m1_2 {
    public final List<Object> a = new ArrayList<>();
}
