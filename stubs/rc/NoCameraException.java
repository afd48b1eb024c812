// Stand-in for the barcode scanner plug-in's error: no camera is available.
package rc;

public final class NoCameraException extends Exception {}
