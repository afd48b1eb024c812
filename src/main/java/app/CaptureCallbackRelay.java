package app;

import android.hardware.camera2.CameraCaptureSession;

/** Relays a capture session's events to the callback. */
public final class CaptureCallbackRelay {
    public final CameraCaptureSession.CaptureCallback callback;

    public CaptureCallbackRelay(CameraCaptureSession.CaptureCallback callback) {
        this.callback = callback;
    }
}
