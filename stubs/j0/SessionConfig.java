// Stand-in for the camera library's capture session config.
package j0;

public final class SessionConfig {}
