// Stand-in for the camera library's preview surface provider.
package d0;

public interface i0_2 {
    void a(d2 request);
}
