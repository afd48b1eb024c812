/*
 * Turns network capabilities into a list of type names, one for each matching transport, for
 * reporting connectivity.
 */
package app.netinfo;

import android.net.NetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

public final class NetworkTypes {
    /** The kinds of network that the capabilities carry, or "none" without internet. */
    public static List<String> describe(NetworkCapabilities capabilities) {
        List<String> types = new ArrayList<>();
        // A null argument, or one without internet, yields only "none", whatever transports it
        // has.
        if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            types.add("none");
            return types;
        }
        // Several transports can match at once: wifi with vpn gives [wifi, vpn], always in this
        // fixed order.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) types.add("wifi");
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) types.add("ethernet");
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) types.add("vpn");
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) types.add("mobile");
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) types.add("bluetooth");
        // With internet but none of the five transports, the result is "other", so the list is
        // never empty.
        if (types.isEmpty()) types.add("other");
        return types;
    }
}
