// Stand-in for the barcode scanner plug-in's handler, with the call awaiting barcodes.
package rc;

import app.results.MethodResult;

public final class ScannerHandler {
    public MethodResult pendingResult;
}
