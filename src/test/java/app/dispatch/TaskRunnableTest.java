/*
 * Exercises TaskRunnable, which picks its work by an integer kind and runs it against a target and
 * a payload, over many unrelated targets under Robolectric. Each test builds a target and
 * dispatches one or more kinds through run. It then checks the target's state, the futures or task
 * sources it completed, or what it wrote. An RTSP StreamClient field, fresh for each test, writes
 * its requests into one byte buffer and reports errors and playback starts into two lists, so
 * receive resets the buffer to return only what one reply caused. Timed work such as keep-alives
 * and deferred reloads runs when a test idles the main looper.
 */
package app.dispatch;

import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCaptureSession;
import android.net.Uri;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import app.firebase.AppInstance;
import app.vision.CachedPlugin;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.internal.ads.*;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.util.concurrent.Futures;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;
import j0.*;
import java.io.*;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import n3.StreamClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
    /**
     * Implements both the method-result and the stream-sink interfaces, so one ordered list
     * records successes, error codes and stream events; error keeps only the code, and
     * notImplemented and endOfStream record nothing, so tests cannot observe them.
     */
    static final class Recorder implements app.results.MethodResult, app.plugin.StreamSink {
        final List<Object> calls = new ArrayList<>();
        public void success(Object result) { calls.add(result); }
        public void error(String code, String message, Object details) { calls.add(code); }
        public void notImplemented() {}
        public void endOfStream() {}
    }

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final List<String> errors = new ArrayList<>();
    private final List<Object> started = new ArrayList<>();
    /**
     * The error callback records the bare message when there is no cause, else the cause's simple
     * class name, a colon and the message, which is how
     * failedRepliesAreReportedAndUnknownCSeqDropped tells ParseError and TransportException
     * failures apart; the start callback records the start time and the timing count as one
     * string, such as 1500000 2.
     */
    private final StreamClient client = new StreamClient(Uri.parse("rtsp://h/s"), "ua", out,
            (message, cause) -> errors.add(cause == null ? message : cause.getClass().getSimpleName() + ": " + message),
            (startUs, timings) -> started.add(startUs + " " + timings.size()));

    /**
     * Builds a new TaskRunnable for every dispatch and runs it on the calling thread, so an
     * exception thrown by the kind reaches the test directly and assertThrows can catch it.
     */
    private static void run(int kind, Object target, Object payload) {
        new TaskRunnable(kind, target, payload).run();
    }

    /** The client's listener takes in the message; returns what the client wrote back. */
    private String receive(String... lines) {
        // Resetting first keeps requests written by earlier replies or by start out of the
        // returned text.
        out.reset();
        // In these tests every message ends its headers with an empty line, and the DESCRIBE reply
        // carries its SDP lines after it as the body.
        run(13, new i7.Holder(0, client, null), collect.FrozenList.copyOf(Arrays.asList(lines)));
        return out.toString();
    }

    /**
     * extraHeaders alternates names and values, so half its length is the entry count passed to
     * FrozenMap; send(10, "Transport", "RTP/AVP/TCP") builds a one-entry map. The request goes out
     * through the client's own sender, so it takes the next CSeq, which the test's reply must then
     * echo.
     */
    private void send(int method, Object... extraHeaders) {
        client.sender.send(client.sender.build(method, null, la.FrozenMap.fromEntries(extraHeaders.length / 2, extraHeaders, null), client.uri));
    }

    @Test
    public void streamingSessionGoesFromOptionsToPlayAndKeepsAlive() {
        // start is expected to have sent OPTIONS as CSeq 0; its reply, which lists DESCRIBE among
        // the public methods, leads to DESCRIBE with CSeq 1.
        client.start();
        assertEquals("DESCRIBE rtsp://h/s RTSP/1.0\r\nCSeq: 1\r\nUser-Agent: ua\r\nAccept: application/sdp\r\n\r\n",
                receive("RTSP/1.0 200 OK", "CSeq: 0", "Public: OPTIONS, DESCRIBE", ""));
        String setup = receive("RTSP/1.0 200 OK", "CSeq: 1", "content-base: rtsp://10.1.1.9:554/h264/main/", "", "v=0", "m=video 0 RTP/AVP 96", "a=control:trackID=1");
        assertTrue(setup, setup.startsWith("SETUP rtsp://10.1.1.9:554/h264/main/trackID=1 RTSP/1.0\r\nCSeq: 2\r\n")
                && setup.contains("Transport: RTP/AVP/TCP;unicast;interleaved=0-1\r\n"));
        // The ;timeout=30 part is cut from the session, so PLAY sends Session: abc, and PLAY goes
        // to the original request URI rather than to the content-base.
        String play = receive("RTSP/1.0 200 OK", "CSeq: 2", "session: abc;timeout=30", "Transport: RTP/AVP/TCP", "");
        assertTrue(play, play.startsWith("PLAY rtsp://h/s RTSP/1.0\r\nCSeq: 3\r\nUser-Agent: ua\r\nSession: abc\r\nRange: npt=0.000-"));
        // npt=1.5 seconds becomes 1500000 microseconds, and the two comma-separated RTP-Info
        // entries give a timing count of 2, hence the single started entry 1500000 2.
        receive("RTSP/1.0 200 OK", "CSeq: 3", "Range: npt=1.5-", "RTP-Info: url=track1;seq=7,url=track2;rtptime=90", "");
        assertEquals(List.of("1500000 2"), started);
        out.reset();
        // Advancing the main looper 15 seconds fires the keep-alive OPTIONS, numbered 4 after the
        // three earlier requests.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(out.toString().startsWith("OPTIONS rtsp://h/s RTSP/1.0\r\nCSeq: 4\r\n"));
        // An OK reply to the keep-alive leads to no further request.
        assertEquals("", receive("RTSP/1.0 200 OK", "CSeq: 4", "Public: OPTIONS", ""));
        assertEquals(List.of(), errors);
    }

    @Test
    public void serverRequestIsAnswered405WithItsCSeq() {
        // With the counter preset to 5, the 405 reply still echoes the request's CSeq 7 and adds
        // the stored session. Afterwards the counter is 8, one past the CSeq received.
        client.sessionId = "abc";
        client.sender.number = 5;
        assertEquals("RTSP/1.0 405 Method Not Allowed\r\nCSeq: 7\r\nUser-Agent: ua\r\nSession: abc\r\n\r\n",
                receive("GET_PARAMETER rtsp://h/s RTSP/1.0", "CSeq: 7", ""));
        assertEquals(8, client.sender.number);
    }

    @Test
    public void unauthorizedIsRetriedOnceAndRedirectFollowsLocation() {
        client.userInfo = new c8.UserInfo("u", "p");
        // The request sent here is DESCRIBE with CSeq 0, as the retry and the error text below
        // show.
        send(2);
        // A 401 while user info is stored brings one retry with an Authorization header under the
        // next CSeq.
        String retry = receive("RTSP/1.0 401 Unauthorized", "CSeq: 0", "WWW-Authenticate: Basic realm=\"r\"", "");
        assertTrue(retry, retry.startsWith("DESCRIBE rtsp://h/s RTSP/1.0\r\nCSeq: 1\r\n") && retry.contains("Authorization: Basic dTpw\r\n"));
        // A second 401, this time for the retried request, is not retried: nothing is written and
        // an l_2 error naming the method and status is reported.
        assertEquals("", receive("RTSP/1.0 401 Unauthorized", "CSeq: 1", "WWW-Authenticate: Basic realm=\"r\"", ""));
        assertEquals(List.of("l_2: DESCRIBE 401"), errors);
        send(2);
        // A 302 resends the request to the Location URI stripped of its user info, and that user
        // info replaces the stored one, so the username becomes v.
        assertTrue(receive("RTSP/1.0 302 Moved", "CSeq: 2", "Location: rtsp://v:q@g/t", "").startsWith("DESCRIBE rtsp://g/t RTSP/1.0"));
        assertEquals("v", client.userInfo.username);
    }

    @Test
    public void failedRepliesAreReportedAndUnknownCSeqDropped() {
        // CSeq 9 matches no sent request, so the reply is dropped without a write or an error.
        assertEquals("", receive("RTSP/1.0 200 OK", "CSeq: 9", ""));
        send(2);
        // A redirect without a Location header gives the first reported error.
        receive("RTSP/1.0 302 Moved", "CSeq: 0", "");
        send(4);
        // A Public list that lacks DESCRIBE gives the second error.
        receive("RTSP/1.0 200 OK", "CSeq: 1", "Public: OPTIONS, SETUP", "");
        send(10, "Transport", "RTP/AVP/TCP");
        // An OK reply to SETUP that has a Session but no Transport header fails to parse and is
        // reported with its ParseError cause.
        receive("RTSP/1.0 200 OK", "CSeq: 2", "Session: abc", "");
        send(10, "Transport", "RTP/AVP;unicast");
        // A 461 to SETUP surfaces as a TransportException, and the 404 to DESCRIBE below as an l_2
        // error carrying the status.
        receive("RTSP/1.0 461 Unsupported Transport", "CSeq: 3", "");
        send(2);
        receive("RTSP/1.0 404 Not Found", "CSeq: 4", "");
        assertEquals(List.of("Redirection without new location.", "DESCRIBE not supported.",
                "l_2: u2.ParseError: Missing mandatory session or transport header", "TransportException: SETUP 461", "l_2: DESCRIBE 404"), errors);
    }

    @Test
    public void playlistReloadIsDeferredThenLoaded() {
        Uri uri = Uri.parse("https://h/p");
        var bundle = new i3.PlaylistBundle(uri);
        var tracker = new i3.PlaylistTracker();
        tracker.bundles.put(uri, bundle);
        // Dispatching the snapshot only marks the bundle's load as pending; the load itself
        // happens when the main looper is idled.
        run(0, new PlaylistRefresher(new x8.Holder(new PlaylistHost(tracker))), new PlaylistSnapshot(uri));
        assertTrue(bundle.loadPending);
        shadowOf(getMainLooper()).idle();
        assertFalse(bundle.loadPending);
        assertEquals(uri, bundle.loadedUri);
    }

    @Test
    public void attachKeysSharingTheRemovedIdGo() {
        var state = new com.google.android.gms.internal.consent_sdk.c_2();
        d0.AttachKey kept = new d0.AttachKey("b");
        HashMap keys = (HashMap) state.Z;
        keys.put(new d0.AttachKey("a"), 1);
        keys.put(new d0.AttachKey("a"), 2);
        keys.put(kept, 3);
        // Both entries with id a are removed even though the set holds a different AttachKey
        // object with that id; only the key for b stays.
        run(2, new AttachObserver(state), Set.of(new d0.AttachKey("a")));
        assertEquals(Set.of(kept), keys.keySet());
    }

    @Test
    public void lastCameraRemovalCompletesRelease() {
        CameraRegistry registry = new CameraRegistry();
        // The completer is stored on the registry, and the test later checks that both this field
        // and the future field are cleared once the release completes.
        var release = registry.releaseFuture = CallbackToFutureAdapter.getFuture(completer -> registry.releaseCompleter = completer);
        CameraInstance first = new CameraInstance(), second = new CameraInstance();
        registry.cameras.addAll(List.of(first, second));
        // Removing one of two cameras leaves the release pending; removing the second completes
        // it.
        run(5, registry, first);
        assertFalse(release.isDone());
        run(5, registry, second);
        assertTrue(release.isDone() && registry.releaseCompleter == null && registry.releaseFuture == null);
    }

    @Test
    public void surfaceTerminationIsCountedOrRethrown() {
        // ACTIVE_COUNT is static, so the test seeds it; one normal and one failed termination
        // leave it at 1.
        TrackedSurface.ACTIVE_COUNT.set(2);
        run(6, new TrackedSurface(Futures.immediateVoidFuture()), "trace");
        TrackedSurface failed = new TrackedSurface(Futures.immediateFailedFuture(new IOException()));
        failed.useCount = 2;
        // The failure message reports the surface's closed flag and its use count, here 2.
        Exception e = assertThrows(IllegalArgumentException.class, () -> run(6, failed, "trace"));
        assertTrue(e.getMessage().endsWith("[closed: false, use_count: 2] terminated with unexpected exception."));
        assertEquals(1, TrackedSurface.ACTIVE_COUNT.get());
    }

    @Test
    public void nextTaskRunsUnderQueueLockAndAlwaysCountsDown() {
        yx1 queue = new yx1();
        var watchdog = new k3.Watchdog();
        CountDownLatch latch = new CountDownLatch(1);
        boolean[] locked = {false};
        ob.BackgroundTask failing = () -> {
            // Records whether the task body runs while holding the lock on queue.b.
            locked[0] = Thread.holdsLock(queue.b);
            throw new IllegalStateException();
        };
        ux1 host = new ux1();
        host.e = queue;
        host.f = watchdog;
        // The nested runnable carries the failing task and the latch; its exception propagates out
        // of run, yet the watchdog is still reset once and the latch still counts down.
        assertThrows(IllegalStateException.class, () -> run(7, host, new TaskRunnable(9, failing, latch)));
        assertTrue(locked[0] && watchdog.resets == 1 && latch.getCount() == 0);
    }

    @Test
    public void completionsGetResultOrException() throws Exception {
        var load = new k3.PendingLoad("settings");
        ka0 request = new ka0();
        // The pending load's outcome is completed with the very request object passed in.
        run(8, load, request);
        assertSame(request, load.outcome.get().request);
        TaskCompletionSource<Object> ok = new TaskCompletionSource<>(), failed = new TaskCompletionSource<>();
        Exception boom = new Exception();
        // The source gets the supplier's value as its result, or the thrown exception itself when
        // the supplier throws.
        run(19, (ob.ResultSupplier) () -> 42, ok);
        run(19, (ob.ResultSupplier) () -> { throw boom; }, failed);
        assertEquals(42, ok.getTask().getResult());
        assertSame(boom, failed.getTask().getException());
    }

    @Test
    public void cachedPluginsClosedAndCacheClearedOnlyOnSuccess() {
        TaskCompletionSource<Object> ok = new TaskCompletionSource<>(), failed = new TaskCompletionSource<>();
        // CACHE is static; when every cached closeable closes normally the task succeeds and the
        // cache ends empty.
        CachedPlugin.CACHE.put("a", (Closeable) () -> {});
        run(12, new CachedPlugin(), ok);
        assertTrue(ok.getTask().isSuccessful() && CachedPlugin.CACHE.isEmpty());
        // When a close throws, the task fails with that IOException and the entry stays; the final
        // clear keeps the static cache empty for other tests.
        CachedPlugin.CACHE.put("b", (Closeable) () -> { throw new IOException("x"); });
        run(12, new CachedPlugin(), failed);
        assertEquals("x", failed.getTask().getException().getMessage());
        assertEquals(Set.of("b"), CachedPlugin.CACHE.keySet());
        CachedPlugin.CACHE.clear();
    }

    @Test
    public void appIsDeletedAndAGoneAppCountsAsDeleted() {
        AppInstance.initialize(org.robolectric.RuntimeEnvironment.getApplication(), new app.firebase.AppOptions("id"), "app");
        TaskCompletionSource<Object> deleted = new TaskCompletionSource<>(), gone = new TaskCompletionSource<>();
        // The first dispatch deletes the app; the second finds no app by that name and still
        // completes with Unit.
        run(15, "app", deleted);
        run(15, "app", gone);
        assertSame(kotlin.Unit.INSTANCE, deleted.getTask().getResult());
        assertSame(kotlin.Unit.INSTANCE, gone.getTask().getResult());
        assertThrows(IllegalStateException.class, () -> AppInstance.named("app"));
    }

    @Test
    public void scannerRepliesAndEvents() {
        var handler = new rc.ScannerHandler();
        Recorder result = new Recorder();
        handler.pendingResult = result;
        // The first reply goes to the pending result as a barcode map; the second records nothing,
        // so a pending result answers only once until it is set again.
        run(25, handler, List.of("code"));
        run(25, handler, List.of("late"));
        handler.pendingResult = result;
        // An error sends MOBILE_SCANNER_BARCODE_ERROR to the reset pending result, and the late
        // one is dropped in the same way.
        run(26, handler, "bad");
        run(26, handler, "late");
        var events = new pf.ScannerEvents();
        // Without a sink the event is dropped; once the sink is set, events pass through as given
        // and failures become the barcode error code.
        run(23, events, "dropped");
        events.sink = result;
        run(23, events, "event");
        run(24, events, "failed");
        var details = new sc.StartDetails();
        details.width = 640.0;
        details.sensorOrientation = 90;
        // The start details become a map in which unset fields are null and the width and height
        // nest under size.
        run(27, result, details);
        // Each of the three scanner exceptions maps to its own error code, and a plain Exception
        // maps to the generic one.
        for (Exception e : new Exception[] {new rc.AlreadyStartedException(), new rc.CameraOpenException(), new rc.NoCameraException(), new Exception()}) {
            run(28, e, result);
        }
        assertEquals("[{name=barcode, data=[code]}, MOBILE_SCANNER_BARCODE_ERROR, event, MOBILE_SCANNER_BARCODE_ERROR, {textureId=null, "
                + "size={width=640.0, height=null}, naturalDeviceOrientation=null, handlesCropAndRotation=null, sensorOrientation=90, "
                + "currentTorchState=null, numberOfCameras=null, cameraDirection=null}, MOBILE_SCANNER_ALREADY_STARTED_ERROR, "
                + "MOBILE_SCANNER_CAMERA_ERROR, MOBILE_SCANNER_NO_CAMERA_ERROR, MOBILE_SCANNER_GENERIC_ERROR]", result.calls.toString());
    }

    @Test
    public void dispatchHandsOnToTargets() {
        var observer = (androidx.lifecycle.j0_2) value -> { };
        CameraInstance camera = new CameraInstance();
        camera.control().registry().observers.add(observer);
        // The observer is removed from the camera control's registry; the next dispatch likewise
        // removes the session config from the host.
        run(3, camera, observer);
        CameraHost host = new CameraHost();
        host.configs().add(new SessionConfig());
        run(4, host, host.configs().get(0));
        assertTrue(camera.control().registry().observers.isEmpty() && host.configs().isEmpty());

        List<Object> got = new ArrayList<>();
        Intent intent = new Intent("x");
        var surface = new d0.SurfaceResult();
        var payload = new z3.Payload();
        Recorder result = new Recorder();
        // ListReply passes the list to the result as its single success.
        run(11, new mc.ListReply(result), new ArrayList<>(List.of(1)));
        // Each of these kinds hands its payload unchanged to the functional target, so got lists
        // them in dispatch order.
        run(16, (u1.SurfaceConsumer) got::add, surface);
        run(17, (n3_2) got::add, Typeface.DEFAULT);
        run(18, (ob.IntentHandler) got::add, intent);
        run(21, (x2.ValueConsumer) got::add, "value");
        run(22, (r3.PayloadDispatcher) got::add, payload);
        // The intent ends up in the started collection of the background service's Z object.
        run(20, intent, new CountDownLatch(1));
        assertEquals(List.of(List.of(1)), result.calls);
        assertEquals(List.of(surface, Typeface.DEFAULT, intent, "value", payload), got);
        assertTrue(FlutterFirebaseMessagingBackgroundService.Z.started.contains(intent));

        var service = Robolectric.setupService(JobInfoSchedulerService.class);
        // The scheduler service's job is finished without a reschedule request.
        run(14, service, null);
        assertTrue(shadowOf(service).getIsJobFinished() && !shadowOf(service).getIsRescheduleNeeded());
        int[] aborted = {0};
        // The relay reports an aborted capture sequence with id -1 to the wrapped callback.
        run(99, new app.CaptureCallbackRelay(new CameraCaptureSession.CaptureCallback() {
            @Override
            public void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
                aborted[0] = sequenceId;
            }
        }), null);
        assertEquals(-1, aborted[0]);

        var group = new android.widget.FrameLayout(RuntimeEnvironment.getApplication());
        var child = new android.view.View(group.getContext());
        group.addView(child);
        // startViewTransition keeps the removed child attached as a disappearing view, so its
        // parent stays set until the dispatch ends the transition.
        group.startViewTransition(child);
        group.removeView(child);
        run(10, group, child);
        assertNull(child.getParent());
    }
}
