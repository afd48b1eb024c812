// Stand-in for Flutter's basic message channel handler: a message and the reply to answer it with.
package hd;

import com.google.android.gms.internal.firebase_auth_api.k0_2;

public interface b_2 {
    void b(Object message, k0_2 reply);
}
