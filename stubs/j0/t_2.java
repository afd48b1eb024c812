// Stand-in for the camera library's auto-white-balance state.
package j0;

public enum t_2 {
    UNKNOWN,
    CONVERGED
}
