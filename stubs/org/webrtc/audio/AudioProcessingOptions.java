// Stands in for WebRTC's audio processing options handed to a recording prewarm.
package org.webrtc.audio;

public class AudioProcessingOptions {
}
