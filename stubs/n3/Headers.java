// Stand-in for the streaming client's message headers, looked up by name ignoring case.
package n3;

import app.tasks.HeaderBuilder;

import collect.FrozenList;

import la.FrozenMultimap;

public final class Headers {
    private static final String[] NAMES = {"Accept", "Authorization", "Content-Base", "Content-Location", "CSeq", "Location", "Public", "Range", "RTP-Info",
            "Session", "Transport", "User-Agent", "WWW-Authenticate"};
    public final FrozenMultimap entries;

    public Headers(HeaderBuilder builder) {
        this.entries = builder.build();
    }

    /** The known spelling of a header name, matched ignoring case; other names stay as given. */
    public static String canonical(String name) {
        for (String known : NAMES) {
            if (known.equalsIgnoreCase(name)) {
                return known;
            }
        }
        return name;
    }

    /** The header's last value, or null when it is absent. */
    public String value(String name) {
        FrozenList values = entries.get(canonical(name));
        return values.isEmpty() ? null : (String) values.get(values.size() - 1);
    }
}
