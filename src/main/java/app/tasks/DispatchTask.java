/*
 * Carries four untyped arguments and a kind code, and when run casts them to the types that kind
 * expects and performs one callback. Kind 0 prewarms audio recording and answers a MethodResult
 * through a handler, kinds 1 and 2 pass the arguments to static helpers, and kinds 3 and 4 relay a
 * camera capture completion or failure. Kinds 5, 6 and 7, and every other kind, forward a WebView
 * client event to the Dart side over a named message channel, but only when the host object is
 * registered in the instance manager. An argument of the wrong type for the kind throws
 * ClassCastException in run.
 */
package app.tasks;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.CaptureCallbackRelay;
import app.args.ArgumentWrapper;
import app.callbacks.ReplyCallback;
import app.channels.MessageChannel;
import app.messaging.TaggedHolder;
import app.plugin.BinaryMessenger;
import app.plugin.MessageCodec;
import app.results.MethodResult;
import app.support.HashFormatter;
import app.webview.InstanceManager;
import app.webview.PigeonError;
import app.webview.ReplyHandler;
import app.webview.WebViewClientApi;
import app.webview.WebViewClientHost;

import com.cloudwebrtc.webrtc.utils.AnyThreadResult;
import com.cloudwebrtc.webrtc.utils.AnyThreadSink;

import org.webrtc.audio.AudioProcessingOptions;
import org.webrtc.audio.JavaAudioDeviceModule;

/**
 * Runs one of several four-argument tasks, selected by {@code kind}.
 */
public final class DispatchTask implements Runnable {
    /**
     * The meaning of the four argument fields depends on kind; run casts each one in place, so the
     * caller must supply them in the order and types of the chosen case.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Selects the branch in run; values 0 to 7 have their own cases, and any other value runs the
     * HTTP-error branch.
     */
    public final int kind;

    /**
     * Stores the arguments as given; no casting or checking happens until run.
     */
    public DispatchTask(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                JavaAudioDeviceModule audioDeviceModule = (JavaAudioDeviceModule)first;
                AudioProcessingOptions options = (AudioProcessingOptions)second;
                // Only the main handler is taken from the third argument, and both outcomes below
                // post to it, so the MethodResult is completed on that handler's thread rather
                // than on the thread running this task.
                Handler handler = ((AudioModuleHost)third).mainHandler;
                MethodResult result = (MethodResult)fourth;
                try {
                    // Runs on the current thread; Throwable is caught, so errors as well as
                    // exceptions fall to the fallback branch.
                    audioDeviceModule.prewarmRecording(options);
                    handler.post(new ResultTask(result, 1));
                } catch (Throwable error) {
                    Log.w("LiveKitPlugin", "Failed to prewarm local recording, continuing without it", error);
                    // ResultTask also completes code 2 with success(null), so a failed prewarm is
                    // only logged and the caller proceeds just as with code 1.
                    handler.post(new ResultTask(result, 2));
                }
                break;
            }
            case 1: {
                // The four fields are passed unchanged and in order; the second and third must be
                // Strings.
                AnyThreadResult.a((AnyThreadResult)first, (String)second, (String)third, fourth);
                break;
            }
            case 2: {
                AnyThreadSink.b((AnyThreadSink)first, (String)second, (String)third, fourth);
                break;
            }
            case 3: {
                CaptureCallbackRelay captureCallbackHost = (CaptureCallbackRelay)first;
                CameraCaptureSession session = (CameraCaptureSession)second;
                CaptureRequest request = (CaptureRequest)third;
                TotalCaptureResult result = (TotalCaptureResult)fourth;
                // Forwards the completed capture to the relay's wrapped callback on whatever
                // thread runs this task.
                captureCallbackHost.callback.onCaptureCompleted(session, request, result);
                break;
            }
            case 4: {
                CaptureCallbackRelay captureCallbackHost = (CaptureCallbackRelay)first;
                CameraCaptureSession session = (CameraCaptureSession)second;
                CaptureRequest request = (CaptureRequest)third;
                CaptureFailure failure = (CaptureFailure)fourth;
                // Same forwarding as kind 3, but for a failed capture.
                captureCallbackHost.callback.onCaptureFailed(session, request, failure);
                break;
            }
            case 5: {
                WebViewClientHost webViewClientHost = (WebViewClientHost)first;
                WebView webView = (WebView)second;
                Message dontResend = (Message)third;
                Message resend = (Message)fourth;
                WebViewClientApi webViewClientApi = webViewClientHost.api;
                HashFormatter hashFormatter = new HashFormatter(12);
                // Each getClass() call throws NullPointerException on a null value, so a null API,
                // view or message stops the callback before any lookup or send.
                webViewClientApi.getClass();
                webView.getClass();
                dontResend.getClass();
                resend.getClass();
                TaggedHolder taggedHolder = webViewClientApi.holder;
                taggedHolder.getClass();
                // The holder's second slot is the instance manager and its first is the messenger;
                // the host must be registered there, otherwise nothing is sent over the channel.
                boolean registered = ((InstanceManager)taggedHolder.second).containsInstance(webViewClientHost);
                if (!registered) {
                    new PigeonError("missing-instance-error", "Callback to `WebViewClient.onFormResubmission` failed because native instance was not in the instance manager.", "");
                } else {
                    BinaryMessenger binaryMessenger = (BinaryMessenger)taggedHolder.first;
                    MessageCodec codec = taggedHolder.getDelegate();
                    // The channel name must match the receiving side's name exactly. Arguments go
                    // in the order host, view, dontResend, resend.
                    new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission", codec, null).send(ArgumentWrapper.wrap(webViewClientHost, webView, dontResend, resend), new ReplyHandler(hashFormatter, 6));
                }
                break;
            }
            case 6: {
                WebViewClientHost webViewClientHost = (WebViewClientHost)first;
                WebView webView = (WebView)second;
                SslErrorHandler sslErrorHandler = (SslErrorHandler)third;
                SslError sslError = (SslError)fourth;
                WebViewClientApi webViewClientApi = webViewClientHost.api;
                // Same sequence as kind 5, here for an SSL error: null checks, then the
                // registration check, then one send of the four values to the onReceivedSslError
                // channel.
                HashFormatter hashFormatter = new HashFormatter(12);
                webViewClientApi.getClass();
                webView.getClass();
                sslErrorHandler.getClass();
                sslError.getClass();
                TaggedHolder taggedHolder = webViewClientApi.holder;
                taggedHolder.getClass();
                boolean registered = ((InstanceManager)taggedHolder.second).containsInstance(webViewClientHost);
                if (!registered) {
                    new PigeonError("missing-instance-error", "Callback to `WebViewClient.onReceivedSslError` failed because native instance was not in the instance manager.", "");
                } else {
                    BinaryMessenger binaryMessenger = (BinaryMessenger)taggedHolder.first;
                    MessageCodec codec = taggedHolder.getDelegate();
                    // A new reply handler with a fresh HashFormatter(12) is created per send; its
                    // kind is 7 here, 6 for form resubmission and 3 for request errors.
                    new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError", codec, null).send(ArgumentWrapper.wrap(webViewClientHost, webView, sslErrorHandler, sslError), new ReplyHandler(hashFormatter, 7));
                }
                break;
            }
            case 7: {
                WebViewClientHost webViewClientHost = (WebViewClientHost)first;
                WebView webView = (WebView)second;
                WebResourceRequest webResourceRequest = (WebResourceRequest)third;
                WebResourceError webResourceError = (WebResourceError)fourth;
                WebViewClientApi webViewClientApi = webViewClientHost.api;
                // Kind 7 reports a failed WebResourceRequest together with its WebResourceError,
                // using the same checks as the other WebView branches.
                HashFormatter hashFormatter = new HashFormatter(12);
                webViewClientApi.getClass();
                webView.getClass();
                webResourceRequest.getClass();
                webResourceError.getClass();
                TaggedHolder taggedHolder = webViewClientApi.holder;
                taggedHolder.getClass();
                boolean registered = ((InstanceManager)taggedHolder.second).containsInstance(webViewClientHost);
                if (!registered) {
                    new PigeonError("missing-instance-error", "Callback to `WebViewClient.onReceivedRequestError` failed because native instance was not in the instance manager.", "");
                } else {
                    BinaryMessenger binaryMessenger = (BinaryMessenger)taggedHolder.first;
                    MessageCodec codec = taggedHolder.getDelegate();
                    new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError", codec, null).send(ArgumentWrapper.wrap(webViewClientHost, webView, webResourceRequest, webResourceError), new ReplyHandler(hashFormatter, 3));
                }
                break;
            }
            default: {
                // Reached for kind 8 and for any kind not handled above, so an unexpected kind is
                // treated as an HTTP error and its arguments must cast to the HTTP-error types.
                WebViewClientHost webViewClientHost = (WebViewClientHost)first;
                WebView webView = (WebView)second;
                WebResourceRequest webResourceRequest = (WebResourceRequest)third;
                WebResourceResponse webResourceResponse = (WebResourceResponse)fourth;
                WebViewClientApi webViewClientApi = webViewClientHost.api;
                HashFormatter hashFormatter = new HashFormatter(12);
                webViewClientApi.getClass();
                webView.getClass();
                webResourceRequest.getClass();
                webResourceResponse.getClass();
                TaggedHolder taggedHolder = webViewClientApi.holder;
                taggedHolder.getClass();
                boolean registered = ((InstanceManager)taggedHolder.second).containsInstance(webViewClientHost);
                if (!registered) {
                    new PigeonError("missing-instance-error", "Callback to `WebViewClient.onReceivedHttpError` failed because native instance was not in the instance manager.", "");
                } else {
                    BinaryMessenger binaryMessenger = (BinaryMessenger)taggedHolder.first;
                    MessageCodec codec = taggedHolder.getDelegate();
                    // Unlike the other WebView branches, the reply here goes to a ReplyCallback
                    // rather than a ReplyHandler.
                    new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError", codec, null).send(ArgumentWrapper.wrap(webViewClientHost, webView, webResourceRequest, webResourceResponse), new ReplyCallback(hashFormatter, 26));
                }
                break;
            }
        }
    }
}
