// Stand-in for the camera library's auto-focus state.
package j0;

public enum s_2 {
    UNKNOWN,
    PASSIVE_FOCUSED,
    LOCKED_FOCUSED
}
