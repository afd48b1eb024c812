// Stand-in for the sign-in service back end: no server can be reached here, so each request fails.
package com.google.android.gms.internal.ads;

import com.google.android.gms.internal.firebase_auth_api.j0_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class ks0 {
    public Task<Object> f(j0_2 request) {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        source.setException(new IllegalStateException("The sign-in service is not reachable"));
        return source.getTask();
    }
}
