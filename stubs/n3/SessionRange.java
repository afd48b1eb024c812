// Stand-in for a streaming session's play range, read from a Range header in npt time.
package n3;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import u2.ParseError;

import x2.Utils;

public final class SessionRange {
    public static final SessionRange DEFAULT = new SessionRange(0, Utils.TIME_UNSET);
    private static final Pattern NPT = Pattern.compile("npt[:=]\\s?(now|[.\\d]+)\\s?-\\s?([.\\d]+)?");
    public final long startMs;
    public final long endMs;

    public SessionRange(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }

    /** "now" starts at 0; without an end the end is unset. */
    public static SessionRange parse(String header) throws ParseError {
        Matcher matcher = NPT.matcher(header);
        if (!matcher.matches()) {
            throw ParseError.malformed("Invalid Range header: " + header, null);
        }
        try {
            String start = matcher.group(1);
            String end = matcher.group(2);
            return new SessionRange(start.equals("now") ? 0 : (long) (Double.parseDouble(start) * 1000),
                    end == null ? Utils.TIME_UNSET : (long) (Double.parseDouble(end) * 1000));
        } catch (NumberFormatException e) {
            throw ParseError.malformed("Invalid Range header: " + header, e);
        }
    }
}
