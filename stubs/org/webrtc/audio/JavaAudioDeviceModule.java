// Stands in for the WebRTC audio device module: the recording switch.
package org.webrtc.audio;

public class JavaAudioDeviceModule {
    public boolean recording;

    public void requestStopRecording() {
        recording = false;
    }
}
