// Stand-in for a plug-in's pending reply of a list.
package mc;

import app.results.MethodResult;

public final class ListReply {
    public final MethodResult result;

    public ListReply(MethodResult result) {
        this.result = result;
    }
}
