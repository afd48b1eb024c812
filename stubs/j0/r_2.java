// Stand-in for the camera library's auto-exposure state.
package j0;

public enum r_2 {
    UNKNOWN,
    CONVERGED
}
