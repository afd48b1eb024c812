// Stands in for the WebRTC audio device module: the recording switch.
package org.webrtc.audio;

public class JavaAudioDeviceModule {
    public boolean recording;

    public void prewarmRecording(AudioProcessingOptions options) {
        recording = true;
    }

    public void requestStopRecording() {
        recording = false;
    }
}
