// Stand-in for the ad SDK's tracked event: its outcome, failure and message.
package com.google.android.gms.internal.ads;

public final class hs0 {
    public Boolean success;
    public Throwable failure;
    public String message;

    public void a(boolean success) {
        this.success = success;
    }

    public void b(Throwable failure) {
        this.failure = failure;
    }

    public void z(String message) {
        this.message = message;
    }
}
