package app.callbacks;

import app.camera.edge.SurfaceEdge;
import app.camera.edge.SurfaceOutput;
import app.camera.node.DualNodeSpec;
import app.messaging.TaggedHolder;
import app.util.AppLogger;

import com.google.common.util.concurrent.FutureCallback;

/**
 * Receives the outcome of a future for one edge. Kind 9: the output of a dual node's edge is
 * handed to the node in the holder's first slot.
 */
public final class EdgeCallback implements FutureCallback<Object> {
    public final Object target;
    public final Object edge;
    public final int kind;
    public final boolean flag;

    public EdgeCallback(Object target, Object edge, int kind, boolean flag) {
        this.target = target;
        this.edge = edge;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void onSuccess(Object result) {
        DualNodeSpec node = (DualNodeSpec) ((TaggedHolder) target).first;
        node.outputs.put((SurfaceEdge) edge, (SurfaceOutput) result);
    }

    @Override
    public void onFailure(Throwable t) {
        AppLogger.warn("DualSurfaceProcessorNode", "Failed to get SurfaceOutput", t);
    }
}
