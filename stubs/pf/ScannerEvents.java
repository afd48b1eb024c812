// Stand-in for the barcode scanner plug-in's event channel handler, with the sink while one listens.
package pf;

import app.plugin.StreamSink;

public final class ScannerEvents {
    public StreamSink sink;
}
