// Stands in for WebRTC's result of applying audio processing options: its result codes.
package org.webrtc.audio;

public final class AudioProcessingOptionsResult {
    public enum Code {
        APPLIED, STORED, REJECTED_REMOTE_TRACK, REJECTED_INVALID_COMBINATION, REJECTED_PLATFORM_UNAVAILABLE, APPLY_FAILED
    }
}
