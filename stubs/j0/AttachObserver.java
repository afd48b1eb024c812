// Stand-in for the camera library's observer of attached use cases, with their shared state.
package j0;

import com.google.android.gms.internal.consent_sdk.c_2;

public final class AttachObserver {
    public final c_2 state;

    public AttachObserver(c_2 state) {
        this.state = state;
    }
}
