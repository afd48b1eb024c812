// Stand-in for the streaming player's listener of session failures.
package e3;

public interface SessionListener {
    void onSessionError(String message, Throwable cause);
}
