// Stands in for WebRTC's audio processing mode.
package org.webrtc.audio;

public enum AudioProcessingMode {
    PLATFORM, SOFTWARE, AUTOMATIC
}
