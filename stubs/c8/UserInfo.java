// Stand-in for the streaming client's credentials, read from a URI's user info.
package c8;

public final class UserInfo {
    public final String username;
    public final String password;

    public UserInfo(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
