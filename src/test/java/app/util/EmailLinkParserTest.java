/*
 * Checks that parseEmailLink accepts only a sign-in action link, returning a credential with the
 * given email and the unchanged link. Every other input, empty or malformed, must give null and be
 * logged.
 */
package app.util;

import static org.junit.Assert.*;

import auth.EmailCredential;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EmailLinkParserTest {
    /**
     * Only the mode parameter changes from case to case; the rest is a complete action link with a
     * key and a one-time code.
     */
    private static final String LINK = "https://example.test/__/auth/action?apiKey=k&mode=%s&oobCode=c";

    @Test
    public void aSignInLinkGivesAnEmailCredential() {
        String link = String.format(LINK, "signIn");
        EmailCredential credential = EmailLinkParser.parseEmailLink("me@example.test", link);
        assertEquals("me@example.test", credential.email);
        assertEquals(link, credential.link);
    }

    @Test
    public void otherEmptyOrMalformedLinksAreLoggedAndGiveNull() {
        assertNull(EmailLinkParser.parseEmailLink("me@example.test", String.format(LINK, "resetPassword")));
        assertNull(EmailLinkParser.parseEmailLink("me@example.test", String.format(LINK, "unknownMode")));
        assertNull(EmailLinkParser.parseEmailLink("me@example.test", "https://example.test/?mode=signIn"));
        assertNull(EmailLinkParser.parseEmailLink("me@example.test", "mailto:me@example.test"));
        assertNull(EmailLinkParser.parseEmailLink("me@example.test", ""));
        // One log entry per rejected input: five calls, five entries.
        assertEquals(5, ShadowLog.getLogsForTag("Logger2").size());
    }
}
