// Stands in for a WebRTC video frame: counts its references.
package org.webrtc;

public class VideoFrame {
    public interface I420Buffer {
        void release();
    }

    public int refCount = 1;

    public void release() {
        refCount--;
    }
}
