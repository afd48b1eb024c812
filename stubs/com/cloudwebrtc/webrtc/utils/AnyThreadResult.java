// Stands in for the WebRTC plug-in's method result that may be answered from any thread.
package com.cloudwebrtc.webrtc.utils;

import app.results.MethodResult;

public final class AnyThreadResult {
    private final MethodResult result;

    public AnyThreadResult(MethodResult result) {
        this.result = result;
    }

    /** Hands an error's code, message and details on to the wrapped result. */
    public static void a(AnyThreadResult anyThreadResult, String code, String message, Object details) {
        anyThreadResult.result.error(code, message, details);
    }
}
