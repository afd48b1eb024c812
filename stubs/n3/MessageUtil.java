// Stand-in for the streaming (RTSP) client's message patterns and header parsers.
package n3;

import android.net.Uri;

import c8.UserInfo;

import collect.FrozenList;
import collect.FrozenListBuilder;

import com.google.android.gms.internal.ads.ny0;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import u2.ParseError;

public final class MessageUtil {
    public static final String CRLF = "\r\n";
    public static final Pattern STATUS_LINE = Pattern.compile("RTSP/1\\.0 (\\d{3}) (.+)");
    public static final Pattern REQUEST_LINE = Pattern.compile("([A-Z_]+) (\\S+) RTSP/1\\.0");
    private static final Pattern SESSION = Pattern.compile("([\\w$\\-.+]+)(?:;\\s?timeout=(\\d+))?");
    private static final Pattern AUTH = Pattern.compile("(Basic|Digest) (.+)");
    private static final Pattern AUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    /** Method ids 1 to 12 in this order; 0 is no method. */
    private static final String[] METHODS = {"ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY",
            "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN"};

    public static int parseMethod(String name) {
        for (int i = 0; i < METHODS.length; i++) {
            if (METHODS[i].equals(name)) {
                return i + 1;
            }
        }
        throw new IllegalArgumentException("Unknown method " + name);
    }

    public static String methodName(int method) {
        return METHODS[method - 1];
    }

    /** The method ids of a Public header; none when it is absent. */
    public static FrozenList parsePublicMethods(String header) {
        FrozenListBuilder methods = new FrozenListBuilder(METHODS.length);
        if (header != null) {
            for (String name : header.split(",")) {
                methods.add(parseMethod(name.trim()));
            }
        }
        return methods.build();
    }

    /** The session id and its timeout in ms, 60 s when the header gives none. */
    public static ny0 parseSessionHeader(String header) throws ParseError {
        Matcher matcher = SESSION.matcher(header);
        if (!matcher.matches()) {
            throw ParseError.malformed("Invalid Session header: " + header, null);
        }
        String timeout = matcher.group(2);
        return new ny0(matcher.group(1), timeout == null ? 60000 : Integer.parseInt(timeout) * 1000L);
    }

    /** The user name and password of the URI, or null when it carries no password. */
    public static UserInfo parseUserInfo(Uri uri) {
        String info = uri.getUserInfo();
        int colon = info == null ? -1 : info.indexOf(':');
        return colon < 0 ? null : new UserInfo(info.substring(0, colon), info.substring(colon + 1));
    }

    /** A WWW-Authenticate header's scheme (1 Basic, 2 Digest) and parameters. */
    public static AuthInfo parseAuthHeader(String header) throws ParseError {
        Matcher matcher = AUTH.matcher(header);
        if (!matcher.matches()) {
            throw ParseError.malformed("Invalid WWW-Authenticate header: " + header, null);
        }
        HashMap<String, String> params = new HashMap<>();
        Matcher param = AUTH_PARAM.matcher(matcher.group(2));
        while (param.find()) {
            params.put(param.group(1), param.group(2));
        }
        int scheme = matcher.group(1).equals("Digest") ? 2 : 1;
        if (params.get("realm") == null || (scheme == 2 && params.get("nonce") == null)) {
            throw ParseError.malformed("Incomplete WWW-Authenticate header: " + header, null);
        }
        return new AuthInfo(scheme, params.get("realm"), params.get("nonce"), params.get("opaque"));
    }

    /** An absolute reference as it is, else the reference below base; "*" is base itself. */
    public static Uri resolve(Uri base, String reference) {
        Uri uri = Uri.parse(reference);
        if (uri.isAbsolute()) {
            return uri;
        }
        return reference.equals("*") ? base : base.buildUpon().appendEncodedPath(reference).build();
    }
}
