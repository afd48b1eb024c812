/*
 * Exercises DispatchTask, which takes four arguments and a trailing kind and, when run, performs
 * the call that kind selects. The tests cover prewarming audio recording with a reply posted to a
 * Handler, relaying errors through wrapped results and sinks, forwarding camera capture outcomes,
 * and sending WebView client events to Dart once the host is registered. Every callback appends to
 * one shared list, and the assertions check its order.
 */
package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.*;
import android.net.http.*;
import android.os.*;
import android.webkit.*;
import app.CaptureCallbackRelay;
import app.messaging.TaggedHolder;
import app.plugin.StreamSink;
import app.results.MethodResult;
import app.webview.*;
import com.cloudwebrtc.webrtc.utils.*;
import io.flutter.embedding.engine.dart.DartMessenger;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.TotalCaptureResultBuilder;
import org.webrtc.audio.*;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskTest {
    private final List<Object> calls = new ArrayList<>();
    private final MethodResult result = new MethodResult() {
        public void success(Object value) { calls.add("success " + value); }
        public void error(String code, String message, Object details) { calls.add(code + " " + message + " " + details); }
        public void notImplemented() {}
    };

    /**
     * The kind comes last, matching DispatchTask's constructor. The task runs synchronously on the
     * test thread.
     */
    private static void run(Object first, Object second, Object third, Object fourth, int kind) {
        new DispatchTask(first, second, third, fourth, kind).run();
    }

    @Test
    public void prewarmRepliesSuccessOnTheHandlerThreadEvenWhenItFails() {
        AudioModuleHost host = new AudioModuleHost(new Handler(Looper.getMainLooper()));
        // Kind 0 prewarms recording with the given options and replies through the host's
        // main-looper Handler.
        run(new JavaAudioDeviceModule(), new AudioProcessingOptions(), host, result, 0);
        // Prewarming that throws still yields a success reply with a null value, as the two
        // identical entries show.
        run(new JavaAudioDeviceModule() {
            public void prewarmRecording(AudioProcessingOptions options) { throw new IllegalStateException("no mic"); }
        }, null, host, result, 0);
        // Replies are posted, so none is seen until the main looper is drained.
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success null", "success null"), calls);
    }

    @Test
    public void errorsRelayedToTheWrappedResultAndSink() {
        // Kind 1 relays code, message and details to the wrapped result. Kind 2 does the same for
        // the wrapped sink.
        run(new AnyThreadResult(result), "E1", "bad", 1, 1);
        run(new AnyThreadSink(new StreamSink() {
            public void success(Object event) {}
            public void error(String code, String message, Object details) { calls.add("sink " + code + " " + message + " " + details); }
            public void endOfStream() {}
        }), "E2", "worse", 2, 2);
        assertEquals(List.of("E1 bad 1", "sink E2 worse 2"), calls);
    }

    @Test
    public void completedOrFailedCaptureForwarded() {
        CaptureCallbackRelay relay = new CaptureCallbackRelay(new CameraCaptureSession.CaptureCallback() {
            public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult total) { calls.add(total); }
            public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) { calls.add(failure); }
        });
        TotalCaptureResult total = TotalCaptureResultBuilder.newBuilder().build();
        CaptureFailure failure = new CaptureFailure(null, CaptureFailure.REASON_ERROR, false, 1, 1, null);
        // Kinds 3 and 4 pass the fourth argument to the completed or failed callback. The session
        // and request are null here.
        run(relay, null, null, total, 3);
        run(relay, null, null, failure, 4);
        assertEquals(List.of(total, failure), calls);
    }

    @Test
    public void webViewEventsSentToDartOnlyForARegisteredHost() {
        DartMessenger messenger = new DartMessenger();
        InstanceManager instances = new InstanceManager();
        TaggedHolder registrar = new TaggedHolder(messenger, instances, (Object) null, null, null, 0);
        WebViewClientHost host = new WebViewClientHost(new WebViewClientApi(registrar));
        for (String event : List.of("onFormResubmission", "onReceivedSslError", "onReceivedRequestError", "onReceivedHttpError")) {
            // The Dart-side handler logs the event name and the decoded argument list, then
            // replies so the send completes.
            messenger.getDart().setMessageHandler("dev.flutter.pigeon.webview_flutter_android.WebViewClient." + event, (message, reply) -> {
                calls.add(event);
                calls.addAll((List<?>) registrar.getDelegate().decodeMessage((ByteBuffer) message));
                reply.reply(null);
            });
        }
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        Message dontResend = Message.obtain(), resend = Message.obtain();
        // The host is not yet registered, so this form resubmission event is not sent.
        run(host, view, dontResend, resend, 5);
        assertTrue(calls.isEmpty());
        instances.addInstance(host);
        SslErrorHandler sslHandler = new SslErrorHandler();
        SslError sslError = new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("a", "b", "c", "d"));
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("equals") ? proxy == args[0] : null);
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return -6; }
            public CharSequence getDescription() { return "offline"; }
        };
        WebResourceResponse response = new WebResourceResponse("text/html", "utf-8", null);
        // Kinds 5 to 8 send the form resubmission, SSL error, request error and HTTP error events.
        // Each message lists the host, the view and the two trailing arguments.
        run(host, view, dontResend, resend, 5);
        run(host, view, sslHandler, sslError, 6);
        run(host, view, request, error, 7);
        run(host, view, request, response, 8);
        assertEquals(List.of("onFormResubmission", host, view, dontResend, resend, "onReceivedSslError", host, view, sslHandler, sslError,
                "onReceivedRequestError", host, view, request, error, "onReceivedHttpError", host, view, request, response), calls);
    }
}
