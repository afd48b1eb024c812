// Stand-in for an ads SDK pending load: the load it creates for a request is its outcome.
package k3;

import com.google.android.gms.internal.ads.ka0;
import com.google.common.util.concurrent.SettableFuture;

public final class PendingLoad {
    /** A request loaded with the settings, on the given attempt. */
    public static final class Load {
        public final ka0 request;
        public final Object settings;
        public final int attempt;

        Load(ka0 request, Object settings, int attempt) {
            this.request = request;
            this.settings = settings;
            this.attempt = attempt;
        }
    }

    public final SettableFuture<Load> outcome = SettableFuture.create();
    public final Object settings;

    public PendingLoad(Object settings) {
        this.settings = settings;
    }

    public Load create(ka0 request, Object settings, int attempt) {
        return new Load(request, settings, attempt);
    }
}
