// Stand-in for the camera library's result of providing a surface.
package d0;

public final class SurfaceResult {}
