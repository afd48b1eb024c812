// Stands in for the WebRTC EGL renderer: keeps its listeners and releases the waiting caller.
package org.webrtc;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class EglRenderer {
    public interface FrameListener {
    }

    public interface RenderListener {
    }

    public final ArrayList<FrameListener> frameListeners = new ArrayList<>();
    public RenderListener renderListener;

    // Removes a frame listener on the render thread.
    public static void f(EglRenderer renderer, CountDownLatch latch, FrameListener listener) {
        renderer.frameListeners.remove(listener);
        latch.countDown();
    }

    // Sets the render listener on the render thread.
    public static void b(EglRenderer renderer, CountDownLatch latch, RenderListener listener) {
        renderer.renderListener = listener;
        latch.countDown();
    }
}
