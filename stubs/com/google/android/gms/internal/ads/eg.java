// Stand-in for Play services' named thread factory: each thread takes the given name.
package com.google.android.gms.internal.ads;

import java.util.concurrent.ThreadFactory;

public final class eg implements ThreadFactory {
    private final String name;

    public eg(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name);
    }
}
