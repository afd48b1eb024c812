/*
 * Builds an EmailCredential from an email address and a link only when the link is non-empty,
 * parses as an ActionLink, and has an operation whose code in ActionLink.OPERATION_CODES is 4. Any
 * other link is logged with a hint and gives null.
 */
package app.util;

import android.text.TextUtils;

import auth.ActionLink;
import auth.EmailCredential;
import com.google.android.gms.internal.firebase_auth_api.n4_2;
import common.Logger2;
import validation.Arguments;

public abstract class EmailLinkParser {
    public static EmailCredential parseEmailLink(String email, String link) {
        boolean valid = false;
        if (!TextUtils.isEmpty(link)) {
            Arguments.requireNonEmpty(link);
            ActionLink actionLink = null;
            try {
                // A malformed link throws IllegalArgumentException here. That leaves actionLink
                // null, which is treated as invalid.
                actionLink = new ActionLink(link);
            } catch (IllegalArgumentException ignored) {
            }
            if (actionLink != null) {
                // Table that maps an operation name to an Integer code.
                n4_2 codes = ActionLink.OPERATION_CODES;
                String operation = actionLink.operation;
                // Unknown operations count as code 3; only code 4 is accepted
                if ((codes.containsKey(operation) ? ((Integer) codes.get(operation)).intValue() : 3) == 4) {
                    valid = true;
                }
            }
        }
        if (valid) {
            // Keeps the email and the link. The other two reference arguments are null and the
            // flag is false.
            return new EmailCredential(email, null, link, null, false);
        }
        Logger2.i("Given link is not a valid email link. Please use FirebaseAuth#isSignInWithEmailLink(String) to determine this before calling this function");
        return null;
    }
}
