package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import app.CaptureCallbackRelay;
import app.messaging.TaggedHolder;
import app.plugin.StreamSink;
import app.results.MethodResult;
import app.webview.InstanceManager;
import app.webview.WebViewClientApi;
import app.webview.WebViewClientHost;
import com.cloudwebrtc.webrtc.utils.AnyThreadResult;
import com.cloudwebrtc.webrtc.utils.AnyThreadSink;
import io.flutter.embedding.engine.dart.DartMessenger;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.TotalCaptureResultBuilder;
import org.webrtc.audio.AudioProcessingOptions;
import org.webrtc.audio.JavaAudioDeviceModule;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskTest {
    private final List<Object> calls = new ArrayList<>();
    private final MethodResult result = new MethodResult() {
        public void success(Object value) {
            calls.add("success " + value);
        }

        public void error(String code, String message, Object details) {
            calls.add(code + " " + message + " " + details);
        }

        public void notImplemented() {
        }
    };
    private final DartMessenger messenger = new DartMessenger();
    private final InstanceManager instances = new InstanceManager();
    private final TaggedHolder registrar = new TaggedHolder(messenger, instances, (Object) null, null, null, 0);
    private final WebViewClientHost host = new WebViewClientHost(new WebViewClientApi(registrar));

    private static void run(Object first, Object second, Object third, Object fourth, int kind) {
        new DispatchTask(first, second, third, fourth, kind).run();
    }

    /** Plays the Dart side: records each event's name and decoded arguments. */
    private void listen(String... events) {
        for (String event : events) {
            messenger.getDart().setMessageHandler("dev.flutter.pigeon.webview_flutter_android.WebViewClient." + event, (message, reply) -> {
                calls.add(event);
                calls.addAll((List<?>) registrar.getDelegate().decodeMessage((ByteBuffer) message));
                reply.reply(null);
            });
        }
    }

    @Test
    public void prewarmRepliesSuccessOnTheHandlerThreadEvenWhenItFails() {
        AudioModuleHost audioHost = new AudioModuleHost(new Handler(Looper.getMainLooper()));
        JavaAudioDeviceModule module = new JavaAudioDeviceModule();
        run(module, new AudioProcessingOptions(), audioHost, result, 0);
        run(new JavaAudioDeviceModule() {
            @Override
            public void prewarmRecording(AudioProcessingOptions options) {
                throw new IllegalStateException("no mic");
            }
        }, new AudioProcessingOptions(), audioHost, result, 0);
        assertTrue(module.recording && calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success null", "success null"), calls);
    }

    @Test
    public void errorsRelayedToTheWrappedResultAndSink() {
        run(new AnyThreadResult(result), "E1", "bad", 1, 1);
        run(new AnyThreadSink(new StreamSink() {
            public void success(Object event) {
            }

            public void error(String code, String message, Object details) {
                calls.add("sink " + code + " " + message + " " + details);
            }

            public void endOfStream() {
            }
        }), "E2", "worse", 2, 2);
        assertEquals(List.of("E1 bad 1", "sink E2 worse 2"), calls);
    }

    @Test
    public void completedOrFailedCaptureForwarded() {
        CaptureCallbackRelay relay = new CaptureCallbackRelay(new CameraCaptureSession.CaptureCallback() {
            public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult total) {
                calls.add(total);
            }

            public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
                calls.add(failure);
            }
        });
        TotalCaptureResult total = TotalCaptureResultBuilder.newBuilder().build();
        CaptureFailure failure = new CaptureFailure(null, CaptureFailure.REASON_ERROR, false, 1, 1, null);
        run(relay, null, null, total, 3);
        run(relay, null, null, failure, 4);
        assertEquals(List.of(total, failure), calls);
    }

    @Test
    public void webViewEventsSentToDartOnlyForARegisteredHost() {
        listen("onFormResubmission", "onReceivedSslError", "onReceivedRequestError", "onReceivedHttpError");
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        Message dontResend = Message.obtain(), resend = Message.obtain();
        run(host, view, dontResend, resend, 5);
        assertTrue(calls.isEmpty());
        instances.addInstance(host);
        SslErrorHandler sslHandler = new SslErrorHandler();
        SslError sslError = new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("a", "b", "c", "d"));
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("equals") ? proxy == args[0] : null);
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() {
                return -6;
            }

            public CharSequence getDescription() {
                return "offline";
            }
        };
        WebResourceResponse response = new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null);
        run(host, view, dontResend, resend, 5);
        run(host, view, sslHandler, sslError, 6);
        run(host, view, request, error, 7);
        run(host, view, request, response, 8);
        assertEquals(List.of("onFormResubmission", host, view, dontResend, resend, "onReceivedSslError", host, view, sslHandler, sslError,
                "onReceivedRequestError", host, view, request, error, "onReceivedHttpError", host, view, request, response), calls);
    }
}
