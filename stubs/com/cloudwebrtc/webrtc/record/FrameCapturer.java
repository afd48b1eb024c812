// Stands in for the WebRTC plug-in's frame capturer: a (the static call) detaches it from its track.
package com.cloudwebrtc.webrtc.record;

public final class FrameCapturer {
    public boolean detached;

    public static void a(FrameCapturer capturer) {
        capturer.detached = true;
    }
}
