/*
 * Runs one of about thirty short callbacks chosen by the integer kind, casting the stored target
 * and payload to whatever types that kind needs. run() switches on kind and either handles the
 * work inline or calls one of the private helpers; kind 7 runs a nested TaskRunnable while holding
 * a lock. The largest branch, kind 13, takes one received RTSP message split into lines and
 * handles it. A response updates client state and sends follow-up requests; a request from the
 * server is answered with 405. Both fields are set once in the constructor, and a target or
 * payload of the wrong type for its kind fails only at run time, with ClassCastException.
 */
package app.dispatch;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCaptureSession;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.j0_2;

import c8.UserInfo;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.internal.ads.ka0;
import com.google.android.gms.internal.ads.n3_2;
import com.google.android.gms.internal.ads.ny0;
import com.google.android.gms.internal.ads.ux1;
import com.google.android.gms.internal.ads.yx1;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.base.Joiner;

import collections.Maps;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import j0.AttachObserver;
import j0.CameraHost;
import j0.CameraInstance;
import j0.CameraRegistry;
import j0.SessionConfig;
import j0.TrackedSurface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;

import la.FrozenMap;

import n3.MessageUtil;
import n3.SdpParser;

import ob.BackgroundTask;

import r3.PayloadDispatcher;

import rc.NoCameraException;

import app.util.Checks;
import app.util.AppLogger;
import app.util.Threads;

import x2.Utils;

/** Runs one of several small tasks, selected by {@link #kind}, on the given target and payload. */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values 0 through 28 have their own cases, and any other value,
     * negative ones included, falls to the default branch that reports an aborted capture
     * sequence.
     */
    public final int kind;
    /**
     * The object each branch acts on. Its expected type depends entirely on kind, and no check is
     * made before the cast in run().
     */
    public final Object target;
    /**
     * The second argument for the branch. For kind 7 it is another TaskRunnable that is run
     * nested. For several kinds it is a TaskCompletionSource or CountDownLatch that receives the
     * outcome.
     */
    public final Object payload;

    /**
     * Stores the three values without validation, so a mismatched kind, target and payload is only
     * noticed when run() casts them.
     */
    public TaskRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Completes with Unit on success or when the app is already gone. Any other exception fails
     * the completion.
     */
    private final void deleteApp() {
        // Used by kind 15. The target holds the app name to look up and the payload the completion
        // to settle.
        String appName = (String) target;
        TaskCompletionSource completion = (TaskCompletionSource) payload;
        Unit done = Unit.INSTANCE;
        try {
            // The lookup and the delete are both inside the try, so an IllegalStateException from
            // either one reaches the first catch.
            app.firebase.AppInstance.named(appName).delete();
            completion.setResult(done);
            return;
        } catch (IllegalStateException e) {
            // An app that no longer exists counts as deleted.
            completion.setResult(done);
        } catch (Exception e) {
            // Any other Exception subclass fails the completion instead of escaping run(), so a
            // caller waiting on the task still gets an outcome.
            completion.setException(e);
        }
    }

    /**
     * Kind 18 forwards the Intent in payload to the handler held in target.
     */
    private final void handleIntent() {
        ((ob.IntentHandler) target).handle((Intent) payload);
    }

    /**
     * Kind 19 computes the value on the thread that runs this runnable and settles the completion
     * either way. Only Exception subclasses are caught, so an Error still propagates and leaves
     * the completion unset.
     */
    private final void completeWithResult() {
        ob.ResultSupplier supplier = (ob.ResultSupplier) target;
        TaskCompletionSource completion = (TaskCompletionSource) payload;
        try {
            completion.setResult(supplier.compute());
            return;
        } catch (Exception e) {
            completion.setException(e);
            return;
        }
    }

    /**
     * Kind 20 hands the intent and latch to a static member of the messaging background service.
     * Whether and when the latch is counted down depends on that call.
     */
    private final void startBackgroundWork() {
        Intent intent = (Intent) target;
        CountDownLatch latch = (CountDownLatch) payload;
        FlutterFirebaseMessagingBackgroundService.Z.B(intent, latch);
    }

    /**
     * Kind 22 passes the payload to the dispatcher held in target.
     */
    private final void dispatchPayload() {
        ((PayloadDispatcher) target).dispatch((z3.Payload) payload);
    }

    /**
     * Kind 23. When the sink is null, the event is dropped without any report, so events that
     * arrive while no listener is attached are lost.
     */
    private final void sendEvent() {
        app.plugin.StreamSink sink = ((pf.ScannerEvents) target).sink;
        if (sink != null) {
            sink.success(payload);
        }
    }

    /**
     * Kind 24 follows the same null rule as kind 23, with a fixed error code and the payload
     * string as the message.
     */
    private final void sendEventError() {
        pf.ScannerEvents events = (pf.ScannerEvents) target;
        String message = (String) payload;
        app.plugin.StreamSink sink = events.sink;
        if (sink != null) {
            sink.error("MOBILE_SCANNER_BARCODE_ERROR", message, null);
        }
    }

    /**
     * Kind 25 answers the pending call once with a map of name "barcode" and the list as data. It
     * then clears pendingResult, so a later barcode result finds null and sends nothing.
     */
    private final void replyBarcodes() {
        rc.ScannerHandler handler = (rc.ScannerHandler) target;
        List barcodes = (List) payload;
        app.results.MethodResult result = handler.pendingResult;
        if (result != null) {
            result.success(Maps.mapOf(new tuples.Pair("name", "barcode"), new tuples.Pair("data", barcodes)));
        }
        // The field is cleared even when it was already null, so running this twice sends at most
        // one reply.
        handler.pendingResult = null;
    }

    /**
     * Kind 26 is the error counterpart of kind 25 and consumes the pending result the same way.
     */
    private final void replyBarcodeError() {
        rc.ScannerHandler handler = (rc.ScannerHandler) target;
        String message = (String) payload;
        app.results.MethodResult result = handler.pendingResult;
        if (result != null) {
            result.error("MOBILE_SCANNER_BARCODE_ERROR", message, null);
        }
        handler.pendingResult = null;
    }

    /**
     * Kind 27 replies with an eight-entry map whose "size" entry is itself a two-entry map. The
     * result in target is used without a null check.
     */
    private final void replyStarted() {
        app.results.MethodResult result = (app.results.MethodResult) target;
        // Sized for exactly the eight keys filled below. Adding a key without growing the array
        // throws ArrayIndexOutOfBoundsException.
        tuples.Pair[] entries = new tuples.Pair[8];
        tuples.Pair[] sizeEntries = new tuples.Pair[2];
        sc.StartDetails details = (sc.StartDetails) payload;
        entries[0] = new tuples.Pair("textureId", details.textureId);
        sizeEntries[0] = new tuples.Pair("width", details.width);
        sizeEntries[1] = new tuples.Pair("height", details.height);
        // For example, width 1280 and height 720 produce a nested value of {width: 1280, height:
        // 720}.
        entries[1] = new tuples.Pair("size", Maps.mapOf(sizeEntries));
        entries[2] = new tuples.Pair("naturalDeviceOrientation", details.naturalOrientation);
        entries[3] = new tuples.Pair("handlesCropAndRotation", details.handlesCropAndRotation);
        entries[4] = new tuples.Pair("sensorOrientation", details.sensorOrientation);
        entries[5] = new tuples.Pair("currentTorchState", details.torchState);
        entries[6] = new tuples.Pair("numberOfCameras", details.cameraCount);
        entries[7] = new tuples.Pair("cameraDirection", details.cameraDirection);
        result.success(Maps.mapOf(entries));
    }

    /**
     * Kind 28 holds the error in target and the result in payload, the reverse of the order used
     * by kind 27.
     */
    private final void replyStartError() {
        Exception error = (Exception) target;
        app.results.MethodResult result = (app.results.MethodResult) payload;
        // The type checks run in order and the first match decides the code. Any exception that
        // matches none of them is reported as the generic error.
        if (error instanceof rc.AlreadyStartedException) {
            result.error("MOBILE_SCANNER_ALREADY_STARTED_ERROR", "The scanner was already started.", null);
            return;
        }
        if (error instanceof rc.CameraOpenException) {
            result.error("MOBILE_SCANNER_CAMERA_ERROR", "An error occurred when opening the camera.", null);
            return;
        }
        if (error instanceof NoCameraException) {
            result.error("MOBILE_SCANNER_NO_CAMERA_ERROR", "No cameras available.", null);
            return;
        }
        result.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null);
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    // Kind 0 looks up the bundle stored for the snapshot's url in the tracker's
                    // map and loads it with true. A url missing from the map yields null and a
                    // NullPointerException.
                    PlaylistRefresher refresher = (PlaylistRefresher) target;
                    PlaylistSnapshot snapshot = (PlaylistSnapshot) payload;
                    x8.Holder holder = refresher.holder;
                    Uri uri = snapshot.url;
                    ((i3.PlaylistBundle) ((PlaylistHost) holder.value).tracker.bundles.get(uri)).load(true);
                    return;
                }
            case 1:
                {
                    i3.PlaylistBundle bundle = (i3.PlaylistBundle) target;
                    Uri uri = (Uri) payload;
                    // The pending flag is cleared before loading, so it already reads false while
                    // loadNow runs and after it returns.
                    bundle.loadPending = false;
                    bundle.loadNow(uri);
                    return;
                }
            case 2:
                {
                    AttachObserver observer = (AttachObserver) target;
                    Set removed = (Set) payload;
                    com.google.android.gms.internal.consent_sdk.c_2 state = observer.state;
                    // Must run on the main thread. The assertion is made before the lock is taken.
                    Threads.assertMainThread();
                    // The whole removal holds the state.b monitor, so code that synchronizes on
                    // the same object never sees the map half-updated.
                    synchronized (state.b) {
                        for (d0.AttachKey removedKey : (Set<d0.AttachKey>) removed) {
                            Iterable keys = ((HashMap) state.Z).keySet();
                            // Matches are collected first and removed afterwards, because removing
                            // from a HashMap while iterating its keySet throws
                            // ConcurrentModificationException. For example, keys with ids A, A and
                            // B and a removed id of A give two matches, and only B stays.
                            ArrayList matches = new ArrayList<>();
                            for (Object key : keys) {
                                // Keys are matched by id equality rather than by identity, so
                                // every key that shares the removed key's id goes.
                                if (((d0.AttachKey) key).id.equals(removedKey.id)) {
                                    matches.add(key);
                                }
                            }
                            int size = matches.size();
                            int index = 0;
                            while (index < size) {
                                Object match = matches.get(index);
                                index++;
                                ((HashMap) state.Z).remove(match);
                            }
                        }
                    }
                    return;
                }
            case 3:
                {
                    CameraInstance camera = (CameraInstance) target;
                    j0_2 observer = (j0_2) payload;
                    // Kind 3 unregisters the observer in payload from the registry of the camera's
                    // control.
                    camera.control().registry().unregister(observer);
                    return;
                }
            case 4:
                {
                    // Kind 4 removes the config in payload from the owner's configs collection.
                    d0.ConfigOwner owner = (CameraHost) target;
                    SessionConfig config = (SessionConfig) payload;
                    owner.configs().remove(config);
                    return;
                }
            case 5:
                {
                    CameraRegistry registry = (CameraRegistry) target;
                    CameraInstance camera = (CameraInstance) payload;
                    // Kind 5 removes the camera under the registry lock. When the last camera is
                    // removed, the release completer is completed with null and both release
                    // fields are cleared.
                    synchronized (registry.lock) {
                        registry.cameras.remove(camera);
                        if (registry.cameras.isEmpty()) {
                            // getClass() acts as a null check here, so a completer that was
                            // already cleared throws NullPointerException instead of being set.
                            registry.releaseCompleter.getClass();
                            registry.releaseCompleter.set(null);
                            registry.releaseCompleter = null;
                            registry.releaseFuture = null;
                        }
                    }
                    return;
                }
            case 6:
                {
                    TrackedSurface surface = (TrackedSurface) target;
                    String stackTrace = (String) payload;
                    try {
                        // Kind 6 blocks until the termination future completes. On success it
                        // decrements the active count and logs both counts, for example active 3
                        // becomes 2 while the total stays the same.
                        surface.terminationFuture.get();
                        surface.printCounts(TrackedSurface.ACTIVE_COUNT.decrementAndGet(), TrackedSurface.TOTAL_COUNT.get(), "Surface terminated");
                        return;
                    } catch (Exception e) {
                        // If get() throws, for example because the future failed or the thread was
                        // interrupted, the captured stack trace is logged. The failure is then
                        // rethrown as IllegalArgumentException, and the active count is not
                        // decremented on this path.
                        AppLogger.error("DeferrableSurface", "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTrace);
                        // closed and useCount are read under the surface lock so the message shows
                        // a consistent pair.
                        synchronized (surface.lock) {
                            Object[] args = new Object[3];
                            args[0] = surface;
                            args[1] = surface.closed;
                            args[2] = surface.useCount;
                            String message = String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                    args);
                            throw new IllegalArgumentException(message, e);
                        }
                    }
                }
            case 7:
                {
                    ux1 host = (ux1) target;
                    TaskRunnable next = (TaskRunnable) payload;
                    ((k3.Watchdog) host.f).reset();
                    yx1 queue = (yx1) host.e;
                    synchronized (queue.b) {
                        queue.b();
                        // The nested task runs inside the synchronized block, so it is serialized
                        // with other code locking the same monitor. An exception from it
                        // propagates and releases the lock.
                        next.run();
                    }
                    return;
                }
            case 8:
                {
                    k3.PendingLoad load = (k3.PendingLoad) target;
                    ka0 request = (ka0) payload;
                    // Kind 8 creates the result from the request, the stored settings and 0, and
                    // stores it in the outcome.
                    load.outcome.set(load.create(request, load.settings, 0));
                    return;
                }
            case 9:
                {
                    BackgroundTask task = (BackgroundTask) target;
                    CountDownLatch latch = (CountDownLatch) payload;
                    try {
                        // Kind 9 counts the latch down in finally, so a thread waiting on it is
                        // released even when the task throws; the exception still propagates.
                        task.run();
                    } finally {
                        latch.countDown();
                    }
                    return;
                }
            case 10:
                {
                    ViewGroup group = (ViewGroup) target;
                    // getClass() makes a null group throw before endViewTransition is reached.
                    group.getClass();
                    group.endViewTransition((View) payload);
                    return;
                }
            case 11:
                {
                    mc.ListReply reply = (mc.ListReply) target;
                    ArrayList items = (ArrayList) payload;
                    // Kind 11 sends the whole list in payload as the reply's success value.
                    reply.result.success(items);
                    return;
                }
            case 12:
                {
                    app.vision.CachedPlugin plugin = (app.vision.CachedPlugin) target;
                    TaskCompletionSource completion = (TaskCompletionSource) payload;
                    try {
                        // Kind 12 runs closeAll, then clears the static CACHE, then completes with
                        // null. If closeAll throws, the cache is left as it was and the completion
                        // fails.
                        plugin.closeAll();
                        app.vision.CachedPlugin.CACHE.clear();
                        completion.setResult(null);
                    } catch (Exception e) {
                        completion.setException(e);
                    }
                    return;
                }
            case 13:
                {
                    i7.Holder holder = (i7.Holder) target;
                    collect.FrozenList lines = (collect.FrozenList) payload;
                    n3.StreamClient client = (n3.StreamClient) holder.owner;
                    // getClass() makes a null owner throw before any of its fields are read.
                    client.getClass();
                    b9.Envelope sender = client.sender;
                    SparseArray pendingRequests = client.pendingRequests;
                    Pattern statusLine = MessageUtil.STATUS_LINE;
                    // If the first line matches the status-line pattern, the message is handled as
                    // a response.
                    if (statusLine.matcher((CharSequence) lines.get(0)).matches()) {
                        // A response to one of our own requests.
                        Matcher matcher = statusLine.matcher((CharSequence) lines.get(0));
                        Checks.checkArgument(matcher.matches());
                        String statusText = matcher.group(1);
                        statusText.getClass();
                        // Status text that is not numeric throws NumberFormatException, which none
                        // of the catch blocks below handle.
                        int status = Integer.parseInt(statusText);
                        int blankLine = lines.indexOf("");
                        Checks.checkArgument(blankLine > 0);
                        List headerLines = lines.subList(1, blankLine);
                        app.tasks.HeaderBuilder builder = new app.tasks.HeaderBuilder(15);
                        builder.addLines(headerLines);
                        n3.Headers headers = new n3.Headers(builder);
                        // Body lines are joined back together with CRLF, the separator that was
                        // removed when the message was split.
                        String body = Joiner.on(MessageUtil.CRLF).join(lines.subList(blankLine + 1, lines.size()));
                        String sequenceText = headers.value("CSeq");
                        sequenceText.getClass();
                        // CSeq is required. A missing header makes getClass() throw, and its value
                        // is the key into pendingRequests.
                        int sequence = Integer.parseInt(sequenceText);
                        e3.SessionListener sessionListener = client.sessionListener;
                        n3.PendingRequest request = (n3.PendingRequest) pendingRequests.get(sequence);
                        // A response whose CSeq matches no pending request is ignored. A matched
                        // request is removed first, so a duplicate response with the same CSeq is
                        // ignored too.
                        if (request != null) {
                            pendingRequests.remove(sequence);
                            int method = request.method;
                            Exception error;
                            // Any status other than 200 takes one of these paths: 401 retries with
                            // auth, 461 reports a transport error, 301 or 302 follows the
                            // redirect, and everything else reports a generic error naming the
                            // method and status.
                            if (status != 200) {
                                try {
                                    if (status != 401) {
                                        if (status != 461) {
                                            if (status != 301 && status != 302) {
                                                String message = MessageUtil.methodName(method) + " " + status;
                                                n3.StreamClient.dispatchError(client, new androidx.datastore.preferences.protobuf.l_2(message));
                                                return;
                                            }
                                            // On a redirect, the state is reset to 0 unless it is
                                            // -1.
                                            if (client.state != -1) {
                                                client.state = 0;
                                            }
                                            String location = headers.value("Location");
                                            if (location == null) {
                                                sessionListener.onSessionError("Redirection without new location.", null);
                                                return;
                                            }
                                            // The client uri is replaced by the Location value.
                                            // userInfo is replaced only when credentials can be
                                            // parsed from it, so earlier credentials survive a
                                            // redirect that carries none.
                                            UserInfo userInfo = MessageUtil.parseUserInfo(client.uri = Uri.parse(location));
                                            if (userInfo != null) {
                                                client.userInfo = userInfo;
                                            }
                                            Uri redirectUri = client.uri;
                                            String sessionId = client.sessionId;
                                            sender.getClass();
                                            // Resends method code 2 with Accept application/sdp to
                                            // the new uri. This is the same code that the case-4
                                            // branch checks for before reporting "DESCRIBE not
                                            // supported".
                                            sender.send(sender.build(2, sessionId, FrozenMap.fromEntries(1, new Object[]{"Accept", "application/sdp"}, null),
                                                    redirectUri));
                                            return;
                                        }
                                        String message = MessageUtil.methodName(method) + " " + status;
                                        // For status 461, the Transport header comes from the
                                        // original request. Method 10 without "TCP" in that header
                                        // gives a TransportException; any other combination gives
                                        // the generic error.
                                        String transport = request.headers.value("Transport");
                                        transport.getClass();
                                        n3.StreamClient.dispatchError(client,
                                                method == 10 && !transport.contains("TCP") ? new n3.TransportException(message)
                                                : new androidx.datastore.preferences.protobuf.l_2(message));
                                        return;
                                    }
                                    // A 401 is retried only once, and only when credentials are
                                    // present. A second 401, or a 401 without credentials, falls
                                    // through to the generic error.
                                    if (client.userInfo != null && !client.authRequested) {
                                        collect.FrozenList authHeaders = headers.entries.get(n3.Headers.canonical("WWW-Authenticate"));
                                        if (authHeaders.isEmpty()) {
                                            throw u2.ParseError.malformed("Missing WWW-Authenticate header in a 401 response.", null);
                                        }
                                        // Stops at the first header that offers the preferred scheme.
                                        for (int i = 0; i < authHeaders.size()
                                                && (client.authInfo = MessageUtil.parseAuthHeader((String) authHeaders.get(i))).scheme != 2; i++) {}
                                        sender.resendWithAuth();
                                        // The flag is set after the resend, so the next 401 for
                                        // this client takes the generic path.
                                        client.authRequested = true;
                                        return;
                                    }
                                    String message = MessageUtil.methodName(method) + " " + status;
                                    n3.StreamClient.dispatchError(client, new androidx.datastore.preferences.protobuf.l_2(message));
                                    return;
                                } catch (u2.ParseError parseError) {
                                    // Parse and argument failures from these branches are held
                                    // here and reported by the shared dispatch after the if/else.
                                    error = parseError;
                                } catch (IllegalArgumentException invalid) {
                                    error = invalid;
                                }
                            } else {
                                try {
                                    // For a 200 reply, methods 1, 3, 7, 8, 9, 11 and 12 need no
                                    // further action.
                                    switch (method) {
                                        case 1:
                                        case 3:
                                        case 7:
                                        case 8:
                                        case 9:
                                        case 11:
                                        case 12:
                                            return;
                                        case 2:
                                            // Method 2 passes the headers and the body parsed as
                                            // SDP to the holder.
                                            holder.onDescribeResponse(new i7.Holder(15, headers, SdpParser.parse(body)));
                                            return;
                                        case 4:
                                            {
                                                // Method 4: once keepAlive exists, the reply is
                                                // ignored. Otherwise an empty list counts as no
                                                // restriction, while a non-empty list without code 2
                                                // ends the session with an error.
                                                collect.FrozenList supported = collect.FrozenList.copyOf(MessageUtil.parsePublicMethods(headers.value("Public")));
                                                if (client.keepAlive != null) {
                                                    return;
                                                }
                                                if (!supported.isEmpty() && !supported.contains(2)) {
                                                    sessionListener.onSessionError("DESCRIBE not supported.", null);
                                                    return;
                                                }
                                                Uri requestUri = client.uri;
                                                String sessionId = client.sessionId;
                                                sender.getClass();
                                                sender.send(sender.build(2, sessionId,
                                                        FrozenMap.fromEntries(1, new Object[]{"Accept", "application/sdp"}, null), requestUri));
                                                return;
                                            }
                                        case 5:
                                            holder.onPauseResponse();
                                            return;
                                        case 6:
                                            {
                                                String rangeHeader = headers.value("Range");
                                                // A missing Range header falls back to DEFAULT,
                                                // while a present but malformed one throws into the
                                                // ParseError catch below.
                                                n3.SessionRange range = rangeHeader == null ? n3.SessionRange.DEFAULT : n3.SessionRange.parse(rangeHeader);
                                                collect.ArrayFrozenList timings;
                                                // A malformed RTP-Info header falls back to an empty
                                                // timing list instead of failing the whole response.
                                                try {
                                                    String rtpInfo = headers.value("RTP-Info");
                                                    if (rtpInfo == null) {
                                                        timings = collect.ArrayFrozenList.EMPTY;
                                                    } else {
                                                        timings = n3.TrackTiming.parseList(client.uri, rtpInfo);
                                                    }
                                                } catch (u2.ParseError ignored) {
                                                    timings = collect.ArrayFrozenList.EMPTY;
                                                }
                                                collect.FrozenList trackTimings = collect.FrozenList.copyOf(timings);
                                                int currentState = client.state;
                                                // The state must be 1 or 2 before it moves to 2.
                                                // This check is not inside the RTP-Info try, so a
                                                // failure here goes to the outer handlers.
                                                Checks.checkState(currentState == 1 || currentState == 2);
                                                client.state = 2;
                                                if (client.keepAlive == null) {
                                                    // The keep-alive is created only once, at half the
                                                    // session timeout; for example, a 60000 ms timeout
                                                    // gives a 30000 ms interval. The started flag
                                                    // prevents a second post.
                                                    long intervalMs = client.timeoutMs / 2L;
                                                    n3.KeepAlive keepAlive = new n3.KeepAlive(client, intervalMs);
                                                    client.keepAlive = keepAlive;
                                                    if (!keepAlive.started) {
                                                        keepAlive.started = true;
                                                        keepAlive.handler.postDelayed(keepAlive, intervalMs);
                                                    }
                                                }
                                                // Any pending seek is cleared, and the start time is
                                                // converted with msToUs before the listener is told
                                                // playback started.
                                                client.pendingSeekUs = Utils.TIME_UNSET;
                                                client.playbackListener.onPlaybackStarted(Utils.msToUs(range.startMs), trackTimings);
                                                return;
                                            }
                                        case 10:
                                            {
                                                String sessionHeader = headers.value("Session");
                                                String transport = headers.value("Transport");
                                                // Both headers are mandatory. The ParseError is
                                                // caught below and sent through the shared error
                                                // dispatch.
                                                if (sessionHeader == null || transport == null) {
                                                    throw u2.ParseError.malformed("Missing mandatory session or transport header",
                                                            null);
                                                }
                                                ny0 session = MessageUtil.parseSessionHeader(sessionHeader);
                                                Checks.checkState(client.state != -1);
                                                // Moves to state 1 and stores the session id and
                                                // timeout. The method-6 branch later halves that
                                                // timeout for the keep-alive interval.
                                                client.state = 1;
                                                client.sessionId = session.a;
                                                client.timeoutMs = session.b;
                                                client.continueSetup();
                                                return;
                                            }
                                        default:
                                            // An unknown method code throws IllegalStateException,
                                            // which the catch blocks here do not handle.
                                            throw new IllegalStateException();
                                    }
                                } catch (u2.ParseError parseError) {
                                    error = parseError;
                                } catch (IllegalArgumentException invalid) {
                                    error = invalid;
                                }
                            }
                            // Reached only from the caught ParseError or IllegalArgumentException
                            // paths. Every other path returns earlier.
                            n3.StreamClient.dispatchError(client, new androidx.datastore.preferences.protobuf.l_2(error));
                        }
                    } else {
                        // A request from the server; it is answered with 405 Method Not Allowed.
                        Matcher matcher = MessageUtil.REQUEST_LINE.matcher((CharSequence) lines.get(0));
                        Checks.checkArgument(matcher.matches());
                        String methodText = matcher.group(1);
                        methodText.getClass();
                        MessageUtil.parseMethod(methodText);
                        String uriText = matcher.group(2);
                        uriText.getClass();
                        Uri.parse(uriText);
                        int blankLine = lines.indexOf("");
                        Checks.checkArgument(blankLine > 0);
                        List headerLines = lines.subList(1, blankLine);
                        app.tasks.HeaderBuilder builder = new app.tasks.HeaderBuilder(15);
                        builder.addLines(headerLines);
                        n3.Headers headers = new n3.Headers(builder);
                        Joiner.on(MessageUtil.CRLF).join(lines.subList(blankLine + 1, lines.size()));
                        String sequenceText = headers.value("CSeq");
                        sequenceText.getClass();
                        int sequence = Integer.parseInt(sequenceText);
                        // The reply carries the client's user agent and session id plus the
                        // request's CSeq, so the server can match it to its request.
                        n3.StreamClient owner = (n3.StreamClient) sender.subject;
                        app.tasks.HeaderBuilder replyBuilder = new app.tasks.HeaderBuilder(owner.userAgent, owner.sessionId, sequence);
                        n3.Headers replyHeaders = new n3.Headers(replyBuilder);
                        // The reply status is always 405 with an empty body.
                        b9.Envelope response = new b9.Envelope(405, replyHeaders, "");
                        n3.Headers responseHeaders = (n3.Headers) response.subject;
                        int responseStatus = response.number;
                        // The reply must carry CSeq, which the builder above was given.
                        Checks.checkArgument(responseHeaders.value("CSeq") != null);
                        collect.FrozenListBuilder responseLines = new collect.FrozenListBuilder(4);
                        collect.ArrayFrozenList serialized;
                        build: {
                            String reason;
                            // Maps the status to its reason phrase. With the fixed 405 this always
                            // picks "Method Not Allowed".
                            switch (responseStatus) {
                                case 200:
                                    reason = "OK";
                                    break;
                                case 301:
                                    reason = "Move Permanently";
                                    break;
                                case 302:
                                    reason = "Move Temporarily";
                                    break;
                                case 400:
                                    reason = "Bad Request";
                                    break;
                                case 401:
                                    reason = "Unauthorized";
                                    break;
                                case 404:
                                    reason = "Not Found";
                                    break;
                                case 405:
                                    reason = "Method Not Allowed";
                                    break;
                                case 454:
                                    reason = "Session Not Found";
                                    break;
                                case 455:
                                    reason = "Method Not Valid In This State";
                                    break;
                                case 456:
                                    reason = "Header Field Not Valid";
                                    break;
                                case 457:
                                    reason = "Invalid Range";
                                    break;
                                case 461:
                                    reason = "Unsupported Transport";
                                    break;
                                case 500:
                                    reason = "Internal Server Error";
                                    break;
                                case 505:
                                    reason = "RTSP Version Not Supported";
                                    break;
                                default:
                                    checks.Failures.unexpected();
                                    serialized = null;
                                    break build;
                            }
                            // Serialized as the status line, one "name: value" line per header
                            // value, a blank line and then the body. Locale.US keeps the
                            // formatting independent of the device locale.
                            responseLines.add("RTSP/1.0 " + responseStatus + " " + reason);
                            la.FrozenMultimap entries = responseHeaders.entries;
                            Iterator iterator = entries.map.keySet().iterate();
                            while (iterator.hasNext()) {
                                String name = (String) iterator.next();
                                collect.FrozenList values = entries.get(name);
                                for (int i = 0; i < values.size(); i++) {
                                    responseLines.add(String.format(Locale.US, "%s: %s", name, values.get(i)));
                                }
                            }
                            responseLines.add("");
                            responseLines.add(response.text);
                            serialized = responseLines.build();
                        }
                        owner.writer.write(serialized);
                        int lastSequence = sender.number;
                        sequence++;
                        // sender.number is raised to at least the server's CSeq plus one. For
                        // example, number 4 and CSeq 7 give 8, while number 9 stays 9.
                        sender.number = Math.max(lastSequence, sequence);
                    }
                    return;
                }
            case 14:
                {
                    JobService service = (JobInfoSchedulerService) target;
                    JobParameters params = (JobParameters) payload;
                    // Kind 14 reports the job as finished with false for the reschedule flag of
                    // JobService.jobFinished.
                    service.jobFinished(params, false);
                    return;
                }
            case 15:
                deleteApp();
                return;
            case 16:
                ((u1.SurfaceConsumer) target).accept((d0.SurfaceResult) payload);
                return;
            case 17:
                ((n3_2) target).b((Typeface) payload);
                return;
            case 18:
                handleIntent();
                return;
            case 19:
                completeWithResult();
                return;
            case 20:
                startBackgroundWork();
                return;
            case 21:
                ((x2.ValueConsumer) target).accept(payload);
                return;
            case 22:
                dispatchPayload();
                return;
            case 23:
                sendEvent();
                return;
            case 24:
                sendEventError();
                return;
            case 25:
                replyBarcodes();
                return;
            case 26:
                replyBarcodeError();
                return;
            case 27:
                replyStarted();
                return;
            case 28:
                replyStartError();
                return;
            // Every kind not listed above, including values over 28, reports an aborted capture
            // sequence for the session with sequence id -1.
            default:
                {
                    app.CaptureCallbackRelay relay = (app.CaptureCallbackRelay) target;
                    CameraCaptureSession session = (CameraCaptureSession) payload;
                    relay.callback.onCaptureSequenceAborted(session, -1);
                    return;
                }
        }
    }
}
