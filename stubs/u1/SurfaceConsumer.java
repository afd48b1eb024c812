// Stand-in for the camera library's consumer of a surface result.
package u1;

public interface SurfaceConsumer {
    void accept(d0.SurfaceResult result);
}
