// Stands in for WebRTC's audio processing implementation kinds.
package org.webrtc.audio;

public enum AudioProcessingImplementation {
    UNKNOWN, DISABLED, SOFTWARE, PLATFORM, SOFTWARE_AND_PLATFORM
}
