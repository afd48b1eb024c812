package auth;

import android.net.Uri;

import com.google.android.gms.internal.firebase_auth_api.n4_2;

/**
 * An email action link: its operation is the "mode" query parameter, its one-time code "oobCode".
 */
public final class ActionLink {
    /**
     * Operation codes by mode; 4 is the sign-in link.
     */
    public static final n4_2 OPERATION_CODES = new n4_2();

    static {
        OPERATION_CODES.put("resetPassword", 0);
        OPERATION_CODES.put("verifyEmail", 1);
        OPERATION_CODES.put("recoverEmail", 2);
        OPERATION_CODES.put("signIn", 4);
        OPERATION_CODES.put("verifyAndChangeEmail", 5);
        OPERATION_CODES.put("revertSecondFactorAddition", 6);
    }

    public final String operation;

    /**
     * Throws IllegalArgumentException when the link lacks its mode or one-time code.
     */
    public ActionLink(String link) {
        Uri uri = Uri.parse(link);
        if (!uri.isHierarchical() || uri.getQueryParameter("mode") == null || uri.getQueryParameter("oobCode") == null) {
            throw new IllegalArgumentException("Not an action link: " + link);
        }
        this.operation = uri.getQueryParameter("mode");
    }
}
