// Stands in for the WebRTC video file renderer: counts the frames written and releases them.
package org.webrtc;

public class VideoFileRenderer {
    public int framesWritten;

    public static void d(VideoFileRenderer renderer, VideoFrame.I420Buffer buffer, VideoFrame frame) {
        renderer.framesWritten++;
        buffer.release();
        frame.release();
    }
}
