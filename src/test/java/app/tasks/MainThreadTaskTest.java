/*
 * Exercises MainThreadTask, built from a target and a kind (or from a target and a typed second
 * object) and run synchronously, which performs the action the kind selects on the target. The
 * Recorder implements many callback interfaces at once, so one object can stand in for whichever
 * listener a kind calls. It logs each call to the shared calls list. Tests then check that list or
 * the target's state, covering lifecycle events, posted audio session ids, message delivery, queue
 * draining, countdowns, network description and saved preferences.
 */
package app.tasks;

import android.content.*;
import android.net.*;
import android.os.*;
import android.os.Process;
import androidx.lifecycle.*;
import app.activity.*;
import app.analytics.EventDispatcher;
import app.capture.*;
import app.common.*;
import app.engine.*;
import app.exec.TaskExecutor;
import app.jobs.Job;
import app.messaging.TaggedHolder;
import app.network.ConnectivityHandler;
import app.platform.HandlerWrapper;
import app.player.*;
import app.queue.TaskQueue;
import app.scope.ScopeOwner;
import com.cloudwebrtc.webrtc.record.FrameCapturer;
import com.google.android.gms.internal.ads.*;
import futures.Completer;
import io.flutter.embedding.engine.FlutterJNI;
import java.util.*;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import kotlin.Unit;
import kotlinx.coroutines.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainThreadTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> calls = new ArrayList<>();

    /** Records what the task tells it, as a sink, reply or listener. */
    private final class Recorder implements app.plugin.StreamSink, app.results.MethodResult, Refresher,
            app.views.ViewController, app.state.StateChecker, com.unity3d.ads.InitializationListener,
            com.unity3d.ads.core.domain.InternalLoadListener, EventDispatcher.Listener {
        /**
         * Each callback logs one value. error keeps only the code and onEvent only the id, which
         * is what the assertions compare.
         */
        public void success(Object event) { calls.add(event); }
        public void error(String code, String message, Object details) { calls.add(code); }
        public void endOfStream() { calls.add("end"); }
        public void notImplemented() { calls.add("notImplemented"); }
        public void refresh() { calls.add("refresh"); }
        public void update() { calls.add("update"); }
        public void check() { calls.add("check"); }
        public void onInitializationComplete() { calls.add("initialized"); }
        public void onLoaded() { calls.add("loaded"); }
        public void onFailed(Throwable error) { calls.add(error.getMessage()); }
        public void onEvent(long time, int id, Object action) { calls.add(id); }
    }

    private final Recorder recorder = new Recorder();

    private static void run(Object target, int kind) {
        new MainThreadTask(target, kind).run();
    }

    @Test
    public void singleCallsDispatched() {
        // Each kind makes one call on the recorder. The expected list pairs with this order, so
        // kind 13 logs "loaded" and 14 logs "initialized".
        for (int kind : new int[] {11, 12, 17, 22, 23, 13, 14}) run(recorder, kind);
        assertEquals(asList("notImplemented", "end", "refresh", "update", "check", "loaded", "initialized"), calls);
        FrameCapturer capturer = new FrameCapturer();
        run(capturer, 10);
        xg0 listener = new xg0();
        run(listener, 18);
        io.flutter.plugin.platform.q_2 view = new io.flutter.plugin.platform.q_2();
        run(view, 24);
        FlutterJNI jni = new FlutterJNI();
        // Kind 6 reaches the JNI object through the engine host and state, prefetching its font
        // manager.
        run(new EngineHost(new EngineState(jni)), 6);
        ReadySignal signal = new ReadySignal();
        // Kind 8 counts the signal's latch down to zero.
        run(signal, 8);
        Completer completer = new Completer();
        // This constructor takes a completion token instead of a kind and completes the
        // completer's future.
        new MainThreadTask(completer, new app.work.CompletionToken()).run();
        assertTrue(capturer.detached && !view.a && jni.fontManagerPrefetched && completer.future.isDone());
        assertEquals(asList(-1, 27, 0L), asList(listener.a, listener.b.a, signal.ready.getCount()));
    }

    @Test
    public void pendingValueGoesToItsSink() {
        // Kind 0 sends a pending result's value to its sink. A result with a null sink records
        // nothing.
        run(new PendingResult(recorder, "v"), 0);
        run(new PendingResult(null, "w"), 0);
        assertEquals(asList("v"), calls);
    }

    @Test
    public void pauseDispatchedBeforeStop() {
        n0_2 owner = new n0_2();
        // Kind 1 dispatches ON_PAUSE and then ON_STOP, in that order, to the owner.
        run(owner, 1);
        assertEquals(asList(Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP), owner.f.a);
        assertTrue(owner.c && owner.d);
    }

    @Test
    public void suspendTaskLaunched() {
        // The unconfined dispatcher runs the launched block at once on this thread, so "ran" is
        // logged before run returns. The lambda returns Unit because add returns true.
        run(new ScopeOwner(CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined()), c -> calls.add("ran") ? Unit.INSTANCE : null), 2);
        assertEquals(asList("ran"), calls);
    }

    @Test
    public void audioSessionIdPostedWhileLooperLives() {
        x90 state = new x90();
        state.c = new HandlerWrapper(new Handler(Looper.getMainLooper()));
        // Kind 3 sets a generated audio session id on the state at once, but delivers it through
        // the state's handler only when the looper is idled.
        run(new PlayerImpl(context, state), 3);
        assertNotEquals(-1, state.f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(state.f, state.d);
        HandlerThread thread = new HandlerThread("dead");
        thread.start();
        x90 dropped = new x90();
        dropped.c = new HandlerWrapper(new Handler(thread.getLooper()));
        // The thread is quit and waited on until dead, so the handler's looper is gone and the
        // later post is dropped.
        thread.quit();
        while (thread.isAlive()) Thread.yield();
        run(new PlayerImpl(context, dropped), 3);
        assertNotNull(dropped.f);
        assertNull(dropped.d);
    }

    @Test
    public void analyticsEventsSentAndFlushed() {
        EventDispatcher dispatcher = new EventDispatcher();
        dispatcher.listeners.listeners.add(recorder);
        // Kind 0 on a player built with the dispatcher logs nothing.
        new MainThreadTask(new PlayerInternal(dispatcher), 0).run();
        assertTrue(calls.isEmpty());
        // Kind 9 on the dispatcher then delivers two events to its listeners, and their ids are
        // logged in order.
        run(dispatcher, 9);
        assertEquals(asList(1034, 1028), calls);
    }

    @Test
    public void playerMessageFinishedWhateverTheReceiverDoes() {
        PlayerInternal player = new PlayerInternal(null);
        PendingMessage ok = new PendingMessage((type, payload) -> calls.add(type + ":" + payload), 7, "p");
        // This constructor takes a pending message. The receiver gets its type and payload, and
        // the message is marked processed and delivered.
        new MainThreadTask(player, ok).run();
        assertTrue(ok.processed && ok.delivered);
        Thread.UncaughtExceptionHandler previous = Thread.currentThread().getUncaughtExceptionHandler();
        // Temporarily replaces the thread's uncaught handler, since a PlaybackException from the
        // receiver is sent there rather than thrown out of run.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> calls.add(e));
        PlaybackException failure = new PlaybackException("bad");
        PendingMessage failing = new PendingMessage((type, payload) -> { throw failure; }, 1, null);
        new MainThreadTask(player, failing).run();
        Thread.currentThread().setUncaughtExceptionHandler(previous);
        assertEquals(asList("7:p", failure), calls);
        PendingMessage throwing = new PendingMessage((type, payload) -> { throw new IllegalStateException(); }, 1, null);
        // Other exceptions do escape run, though the message is still marked processed.
        assertThrows(IllegalStateException.class, () -> new MainThreadTask(player, throwing).run());
        assertTrue(failing.processed && throwing.processed);
    }

    @Test
    public void pendingRunnableRunsOnce() {
        PendingRunnable holder = new PendingRunnable(() -> calls.add("ran"));
        // Kind 7 runs the held runnable, and only the first of the two runs reaches it.
        run(holder, 7);
        run(holder, 7);
        assertEquals(asList("ran"), calls);
    }

    @Test
    public void runsAtRaisedPriority() {
        // Kind 15 runs the runnable at thread priority -3, which the runnable reads back from
        // inside.
        run((Runnable) () -> calls.add(Process.getThreadPriority(Process.myTid())), 15);
        assertEquals(asList(-3), calls);
    }

    @Test
    public void pendingFrameDeliveredOnce() {
        FrameQueue queue = new FrameQueue(calls::add);
        queue.pendingFrame = new Frame();
        queue.pendingTask = () -> {};
        // Kind 16 delivers the pending frame and clears the pending task, so the second run finds
        // nothing to deliver.
        run(queue, 16);
        run(queue, 16);
        assertEquals(1, calls.size());
        assertNull(queue.pendingTask);
    }

    @Test
    public void trackedSessionExpiresAndCountRestarts() {
        SessionTracker tracker = new SessionTracker();
        tracker.elapsed = 299999L;
        // An elapsed value of 299999 leaves the state unexpired.
        run(tracker, 19);
        assertFalse(((TrackState) tracker.owner.state).expired);
        tracker.elapsed = 300000L;
        // At 300000 kind 19 expires the state and resets elapsed to 0.
        run(tracker, 19);
        assertTrue(((TrackState) tracker.owner.state).expired);
        assertEquals(0L, tracker.elapsed);
    }

    @Test
    public void queuedJobsRunInOrderUntilAnError() {
        TaskQueue queue = new TaskQueue();
        queue.pending.add(new Job(() -> calls.add(1)));
        queue.pending.add(new Job(() -> queue.error = new IllegalStateException()));
        queue.pending.add(new Job(() -> calls.add(3)));
        // Kind 20 runs jobs in order and stops once a job sets the queue's error. The third job
        // stays pending, never having run.
        run(queue, 20);
        assertEquals(asList(1), calls);
        assertEquals(1, queue.pending.size());
    }

    @Test
    public void pendingLoadsCountedDown() {
        yx1 counter = new yx1();
        counter.k = 2;
        // Kind 25 runs three times against the preset count of 2.
        for (int i = 0; i < 3; i++) run(counter, 25);
        assertEquals(1, counter.n);
        assertTrue(counter.m instanceof IllegalStateException);
    }

    @Test
    public void activeNetworkDescribed() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        // Kind 27 reports the active network's transports to the recorder as a list of names.
        // Wi-Fi with internet capability gives ["wifi"].
        run(new ConnectivityHandler(recorder, new ConnectivityHandler.Connectivity(manager)), 27);
        assertEquals(asList(asList("wifi")), calls);
    }

    @Test
    public void syncSessionUploadRunThroughItsExecutor() {
        // The store's clock is fixed at 0.
        o7.f_2 store = new o7.f_2(context, () -> 0L);
        store.b().execSQL("INSERT INTO events VALUES ('cct', 0)");
        m7.c_2 scheduler = new m7.c_2();
        // Kind 28 uploads through an executor that runs each task inline, so the scheduler has its
        // entry before run returns.
        run(new v6.g_2(store, scheduler, new TaskExecutor(Runnable::run)), 28);
        assertEquals(asList(new kotlin.Pair<>(new h7.i_2("cct", 0), 1)), scheduler.getA());
    }

    @Test
    public void topicQueueWrittenBack() {
        SharedPreferences preferences = context.getSharedPreferences("queue", 0);
        // Loads the topic operation queue from preferences into the holder's fourth slot, which is
        // then filled with "a" and "b".
        TaggedHolder holder = TaggedHolder.loadQueue(preferences, new ScheduledThreadPoolExecutor(1));
        ((ArrayDeque<String>) holder.fourth).addAll(asList("a", "b"));
        // Kind 99 writes the queue back as comma-terminated entries, so "a" and "b" become "a,b,".
        run(holder, 99);
        assertEquals("a,b,", preferences.getString("topic_operation_queue", null));
    }
}
