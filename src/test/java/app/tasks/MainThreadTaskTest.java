package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import androidx.lifecycle.n0_2;
import androidx.lifecycle.p_2;
import app.activity.PendingRunnable;
import app.activity.ReadySignal;
import app.analytics.EventDispatcher;
import app.capture.Frame;
import app.capture.FrameQueue;
import app.common.SessionTracker;
import app.common.TrackState;
import app.config.EmojiConfig;
import app.emoji.FontLoader;
import app.engine.EngineHost;
import app.engine.EngineState;
import app.exec.TaskExecutor;
import app.fontdata.LoadCallback;
import app.fontdata.MetadataRepo;
import app.jobs.Job;
import app.messaging.TaggedHolder;
import app.network.ConnectivityHandler;
import app.platform.HandlerWrapper;
import app.player.PendingMessage;
import app.player.PlaybackException;
import app.player.PlayerImpl;
import app.player.PlayerInternal;
import app.queue.TaskQueue;
import app.scope.ScopeOwner;
import com.cloudwebrtc.webrtc.record.FrameCapturer;
import com.google.android.gms.internal.ads.*;
import futures.Completer;
import io.flutter.embedding.engine.FlutterJNI;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class MainThreadTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> calls = new ArrayList<>();

    /** Records what the task tells it, as a sink, reply or listener. */
    private final class Recorder implements app.plugin.StreamSink, app.results.MethodResult, app.capture.Refresher,
            app.views.ViewController, app.state.StateChecker, com.unity3d.ads.InitializationListener,
            com.unity3d.ads.core.domain.InternalLoadListener, LoadCallback, EventDispatcher.Listener {
        public void success(Object event) { calls.add(event); }
        public void error(String code, String message, Object details) { calls.add(code); }
        public void endOfStream() { calls.add("end"); }
        public void notImplemented() { calls.add("notImplemented"); }
        public void refresh() { calls.add("refresh"); }
        public void update() { calls.add("update"); }
        public void check() { calls.add("check"); }
        public void onInitializationComplete() { calls.add("initialized"); }
        public void onLoaded() { calls.add("loaded"); }
        public void onLoaded(MetadataRepo repo) { calls.add(repo); }
        public void onFailed(Throwable error) { calls.add(error.getMessage()); }
        public void onEvent(long time, int id, Object action) { calls.add(id); }
    }

    private final Recorder recorder = new Recorder();

    private static void run(Object target, int kind) {
        new MainThreadTask(target, kind).run();
    }

    @Test
    public void singleCallsDispatched() {
        run(recorder, 11);
        run(recorder, 12);
        run(recorder, 17);
        run(recorder, 22);
        run(recorder, 23);
        run(recorder, 13);
        run(recorder, 14);
        assertEquals(Arrays.asList("notImplemented", "end", "refresh", "update", "check", "loaded", "initialized"), calls);
        FrameCapturer capturer = new FrameCapturer();
        run(capturer, 10);
        xg0 listener = new xg0();
        run(listener, 18);
        io.flutter.plugin.platform.q_2 view = new io.flutter.plugin.platform.q_2();
        run(view, 24);
        FlutterJNI jni = new FlutterJNI();
        run(new EngineHost(new EngineState(jni)), 6);
        ReadySignal signal = new ReadySignal();
        run(signal, 8);
        Completer completer = new Completer();
        new MainThreadTask(completer, new app.work.CompletionToken()).run();
        assertTrue(capturer.detached && !view.a && jni.fontManagerPrefetched && completer.future.isDone());
        assertEquals(-1, listener.a);
        assertEquals(27, listener.b.a);
        assertEquals(0, signal.ready.getCount());
    }

    @Test
    public void pendingValueGoesToItsSink() {
        run(new PendingResult(recorder, "v"), 0);
        run(new PendingResult(null, "w"), 0);
        assertEquals(Collections.singletonList("v"), calls);
    }

    @Test
    public void pauseDispatchedBeforeStop() {
        n0_2 owner = new n0_2();
        owner.b = 1;
        run(owner, 1);
        assertTrue(owner.f.a.isEmpty());
        owner.b = 0;
        run(owner, 1);
        assertEquals(Arrays.asList(p_2.ON_PAUSE, p_2.ON_STOP), owner.f.a);
        assertTrue(owner.c && owner.d);
    }

    @Test
    public void suspendTaskLaunched() {
        run(new ScopeOwner(CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined()), c -> {
            calls.add("ran");
            return Unit.INSTANCE;
        }), 2);
        assertEquals(Collections.singletonList("ran"), calls);
    }

    @Test
    public void audioSessionIdPostedWhileLooperLives() {
        x90 state = new x90();
        state.c = new HandlerWrapper(new Handler(Looper.getMainLooper()));
        run(new PlayerImpl(context, state), 3);
        assertNotEquals(-1, state.f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(state.f, state.d);

        HandlerThread thread = new HandlerThread("dead");
        thread.start();
        Looper looper = thread.getLooper();
        thread.quit();
        while (thread.isAlive()) Thread.yield();
        x90 dropped = new x90();
        dropped.c = new HandlerWrapper(new Handler(looper));
        run(new PlayerImpl(context, dropped), 3);
        assertNotNull(dropped.f);
        assertNull(dropped.d);
    }

    @Test
    public void analyticsEventsSentAndFlushed() {
        EventDispatcher dispatcher = new EventDispatcher();
        dispatcher.listeners.listeners.add(recorder);
        PlayerInternal player = new PlayerInternal(dispatcher);
        new MainThreadTask(player, 0).run();
        assertTrue(calls.isEmpty());
        run(dispatcher, 9);
        assertEquals(Arrays.asList(1034, 1028), calls);
    }

    @Test
    public void playerMessageFinishedWhateverTheReceiverDoes() {
        PlayerInternal player = new PlayerInternal(null);
        PendingMessage ok = new PendingMessage((type, payload) -> calls.add(type + ":" + payload), 7, "p");
        new MainThreadTask(player, ok).run();
        assertEquals(Collections.singletonList("7:p"), calls);
        assertTrue(ok.processed && ok.delivered);

        Thread.UncaughtExceptionHandler previous = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> calls.add(e));
        PlaybackException failure = new PlaybackException("bad");
        PendingMessage failing = new PendingMessage((type, payload) -> { throw failure; }, 1, null);
        try {
            new MainThreadTask(player, failing).run();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(previous);
        }
        assertSame(failure, calls.get(1));
        assertTrue(failing.processed);

        PendingMessage throwing = new PendingMessage((type, payload) -> { throw new IllegalStateException(); }, 1, null);
        assertThrows(IllegalStateException.class, () -> new MainThreadTask(player, throwing).run());
        assertTrue(throwing.processed);
    }

    @Test
    public void pendingRunnableRunsOnce() {
        PendingRunnable holder = new PendingRunnable(() -> calls.add("ran"));
        run(holder, 7);
        run(holder, 7);
        assertEquals(Collections.singletonList("ran"), calls);
        assertNull(holder.pending);
        PendingRunnable failing = new PendingRunnable(() -> { throw new IllegalStateException(); });
        assertThrows(IllegalStateException.class, () -> run(failing, 7));
        assertNotNull(failing.pending);
    }

    @Test
    public void runsAtRaisedPriority() {
        run((Runnable) () -> calls.add(Process.getThreadPriority(Process.myTid())), 15);
        assertEquals(Collections.singletonList(-3), calls);
    }

    @Test
    public void pendingFrameDeliveredOnce() {
        FrameQueue queue = new FrameQueue(calls::add);
        Frame frame = new Frame();
        queue.pendingFrame = frame;
        queue.pendingTask = () -> {};
        run(queue, 16);
        run(queue, 16);
        assertEquals(Collections.singletonList(frame), calls);
        assertNull(queue.pendingTask);
    }

    @Test
    public void trackedSessionExpiresAndCountRestarts() {
        SessionTracker tracker = new SessionTracker();
        tracker.elapsed = 299999L;
        run(tracker, 19);
        assertFalse(((TrackState) tracker.owner.state).expired);
        tracker.elapsed = 300000L;
        run(tracker, 19);
        assertTrue(((TrackState) tracker.owner.state).expired);
        assertEquals(0L, tracker.elapsed);
    }

    @Test
    public void queuedJobsRunInOrderUntilAnError() {
        TaskQueue queue = new TaskQueue();
        queue.pending.add(new Job(() -> calls.add(1)));
        queue.pending.add(new Job(() -> queue.error = new IllegalStateException()));
        Job last = new Job(() -> calls.add(3));
        queue.pending.add(last);
        run(queue, 20);
        assertEquals(Collections.singletonList(1), calls);
        assertEquals(Collections.singletonList(last), queue.pending);

        TaskQueue failing = new TaskQueue();
        Job thrower = new Job(() -> { throw new IllegalStateException(); });
        failing.pending.add(thrower);
        assertThrows(IllegalStateException.class, () -> run(failing, 20));
        assertEquals(Collections.singletonList(thrower), failing.pending);
    }

    /** A font provider that has no file of its own. */
    public static final class FontProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void emojiTypefaceLoadedOrFailureTold() throws Exception {
        FontLoader loader = new FontLoader(context, new EmojiConfig(), "fonts.test");
        loader.load(recorder, Runnable::run);
        Robolectric.setupContentProvider(FontProvider.class, "fonts.test");
        loader.load(recorder, Runnable::run);
        // A font with one "meta" table holding the "Emji" data 1 2 3 4.
        ByteBuffer font = ByteBuffer.allocate(60).putInt(0x00010000).putShort((short) 1).putShort((short) 0).putInt(0)
                .putInt(0x6d657461).putInt(0).putInt(28).putInt(32)
                .putInt(1).putInt(0).putInt(0).putInt(1).putInt(0x456d6a69).putInt(28).putInt(4)
                .put(new byte[] {1, 2, 3, 4});
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(
                Uri.parse("content://fonts.test/emojicompat-emoji-font"), () -> new ByteArrayInputStream(font.array()));
        loader.load(recorder, Runnable::run);
        assertEquals(Arrays.asList("fetchFonts result is not OK. (1)", "Unable to open file."), calls.subList(0, 2));
        MetadataRepo repo = (MetadataRepo) calls.get(2);
        assertNotNull(repo.typeface);
        assertEquals(ByteBuffer.wrap(new byte[] {1, 2, 3, 4}), repo.metadata);
        assertNull(loader.callback);
    }

    @Test
    public void pendingLoadsCountedDown() {
        yx1 counter = new yx1();
        counter.k = 2;
        run(counter, 25);
        assertEquals(0, counter.n);
        run(counter, 25);
        assertEquals(1, counter.n);
        run(counter, 25);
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
        run(new ConnectivityHandler(recorder, new ConnectivityHandler.Connectivity(manager)), 27);
        assertEquals(Collections.singletonList(Collections.singletonList("wifi")), calls);
    }

    @Test
    public void syncSessionUploadRunThroughItsExecutor() {
        o7.f_2 store = new o7.f_2(context, () -> 0L);
        store.b().execSQL("INSERT INTO events VALUES ('cct', 0)");
        m7.c_2 scheduler = new m7.c_2();
        run(new v6.g_2(store, scheduler, new TaskExecutor(Runnable::run)), 28);
        assertEquals(Collections.singletonList(new kotlin.Pair<>(new h7.i_2("cct", 0), 1)), scheduler.getA());
    }

    @Test
    public void topicQueueWrittenBack() {
        android.content.SharedPreferences preferences = context.getSharedPreferences("queue", 0);
        TaggedHolder holder = TaggedHolder.loadQueue(preferences, new ScheduledThreadPoolExecutor(1));
        run(holder, 99);
        assertEquals("", preferences.getString("topic_operation_queue", null));
        ((ArrayDeque<String>) holder.fourth).addAll(Arrays.asList("a", "b"));
        run(holder, 99);
        assertEquals("a,b,", preferences.getString("topic_operation_queue", null));
        assertEquals(Arrays.asList("a", "b"),
                new ArrayList<>((ArrayDeque<String>) TaggedHolder.loadQueue(preferences, new ScheduledThreadPoolExecutor(1)).fourth));
    }
}
