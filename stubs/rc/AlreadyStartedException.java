// Stand-in for the barcode scanner plug-in's error: the scanner is already started.
package rc;

public final class AlreadyStartedException extends Exception {}
