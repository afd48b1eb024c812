package app.tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import collect.FrozenList;

import la.FrozenMap;
import la.FrozenMultimap;

import n3.Headers;

/** Collects message headers in order, each name in its canonical spelling with its values. */
public final class HeaderBuilder {
    private final LinkedHashMap<String, List<String>> values;

    public HeaderBuilder(int expectedHeaders) {
        this.values = new LinkedHashMap<>(expectedHeaders);
    }

    /** The headers of our reply to a server request: its CSeq, our user agent and session id. */
    public HeaderBuilder(String userAgent, String sessionId, int sequence) {
        this(3);
        add("CSeq", String.valueOf(sequence));
        add("User-Agent", userAgent);
        if (sessionId != null) {
            add("Session", sessionId);
        }
    }

    public HeaderBuilder add(String name, String value) {
        values.computeIfAbsent(Headers.canonical(name), key -> new ArrayList<>()).add(value);
        return this;
    }

    /** Adds each "name: value" line; a line without a colon carries no header and is skipped. */
    public HeaderBuilder addLines(List lines) {
        for (Object line : lines) {
            String text = (String) line;
            int colon = text.indexOf(':');
            if (colon > 0) {
                add(text.substring(0, colon).trim(), text.substring(colon + 1).trim());
            }
        }
        return this;
    }

    public FrozenMultimap build() {
        LinkedHashMap<String, FrozenList> frozen = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> entry : values.entrySet()) {
            frozen.put(entry.getKey(), FrozenList.copyOf(entry.getValue()));
        }
        return new FrozenMultimap(new FrozenMap(frozen));
    }
}
