package auth;

/**
 * Sign-in credential for an email address, by password or by email link.
 */
public final class EmailCredential {
    public final String email;
    public final String password;
    public final String link;
    public final String idToken;
    public final boolean forLinking;

    public EmailCredential(String email, String password, String link, String idToken, boolean forLinking) {
        this.email = email;
        this.password = password;
        this.link = link;
        this.idToken = idToken;
        this.forLinking = forLinking;
    }
}
