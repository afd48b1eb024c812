// Stand-in for the streaming client's session description (SDP) parser.
package n3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import u2.ParseError;

public final class SdpParser {
    /** The session, or one of its media sections ("m=" line in media): attributes by name. */
    public static final class Section {
        public final String media;
        public final Map<String, String> attributes = new HashMap<>();
        public final List<Section> sections = new ArrayList<>();

        Section(String media) {
            this.media = media;
        }
    }

    public static Section parse(String body) throws ParseError {
        if (!body.startsWith("v=")) {
            throw ParseError.malformed("Session description must start with v=", null);
        }
        Section session = new Section(null);
        Section current = session;
        for (String line : body.split("\r?\n")) {
            if (line.isEmpty()) {
                continue;
            }
            if (line.length() < 2 || line.charAt(1) != '=') {
                throw ParseError.malformed("Malformed session description line: " + line, null);
            }
            String value = line.substring(2);
            // Only m= and a= lines are kept here, and every other line is dropped once it passes
            // the form check, unlike the real parser, which also reads the session's other fields.
            if (line.charAt(0) == 'm') {
                current = new Section(value);
                session.sections.add(current);
            } else if (line.charAt(0) == 'a') {
                int colon = value.indexOf(':');
                current.attributes.put(colon < 0 ? value : value.substring(0, colon), colon < 0 ? "" : value.substring(colon + 1));
            }
        }
        return session;
    }
}
