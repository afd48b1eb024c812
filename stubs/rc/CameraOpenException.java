// Stand-in for the barcode scanner plug-in's error: the camera could not be opened.
package rc;

public final class CameraOpenException extends Exception {}
