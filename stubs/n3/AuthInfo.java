// Stand-in for the streaming client's authentication offer, which signs requests with credentials.
package n3;

import android.net.Uri;

import c8.UserInfo;

import com.google.common.io.BaseEncoding;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class AuthInfo {
    /** 1 for Basic, 2 for Digest. */
    public final int scheme;
    public final String realm;
    public final String nonce;
    public final String opaque;

    public AuthInfo(int scheme, String realm, String nonce, String opaque) {
        this.scheme = scheme;
        this.realm = realm;
        this.nonce = nonce;
        this.opaque = opaque;
    }

    /** The Authorization header value for a request of the method to the uri. */
    public String header(UserInfo user, int method, Uri uri) {
        if (scheme == 1) {
            return "Basic " + BaseEncoding.base64().encode((user.username + ":" + user.password).getBytes(StandardCharsets.UTF_8));
        }
        String userHash = md5(user.username + ":" + realm + ":" + user.password);
        String requestHash = md5(MessageUtil.methodName(method) + ":" + uri);
        String response = md5(userHash + ":" + nonce + ":" + requestHash);
        String value = "Digest username=\"" + user.username + "\", realm=\"" + realm + "\", nonce=\"" + nonce + "\", uri=\"" + uri
                + "\", response=\"" + response + "\"";
        return opaque == null ? value : value + ", opaque=\"" + opaque + "\"";
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return BaseEncoding.base16().lowerCase().encode(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
