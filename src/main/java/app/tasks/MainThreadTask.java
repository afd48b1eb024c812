/*
 * Wraps one target object and a task id, and when run casts the target to the type that id expects
 * and performs one short action on it. The ids cover completing futures and method results, stream
 * and event delivery, audio session and lifecycle updates, draining a job queue, loading an emoji
 * typeface, and saving a string list to SharedPreferences. Ids that are not listed fall to the
 * preferences branch. The dedicated constructors fix the id for three cases, and the general one
 * lets the caller pick any id.
 */
package app.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Trace;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.b0_2;
import androidx.lifecycle.n0_2;

import app.actions.SuspendTask;
import app.actions.TaggedAction;
import app.activity.PendingRunnable;
import app.activity.ReadySignal;
import app.analytics.EventAction;
import app.analytics.EventDispatcher;
import app.audio.AudioManagers;
import app.capture.Frame;
import app.capture.FrameQueue;
import app.capture.Refresher;
import app.common.SessionTracker;
import app.common.TrackState;
import app.emoji.FontLoader;
import app.engine.EngineHost;
import app.engine.EngineState;
import app.errors.Errors;
import app.fontdata.FontFiles;
import app.fontdata.LoadCallback;
import app.fontdata.MetadataReader;
import app.fontdata.MetadataRepo;
import app.fontdata.TypefaceBuilder;
import app.fonts.FontInfo;
import app.jobs.Job;
import app.messaging.TaggedHolder;
import app.netinfo.NetworkTypes;
import app.network.ConnectivityHandler;
import app.platform.HandlerWrapper;
import app.platform.LogUtil;
import app.platform.SessionIdTask;
import app.player.PendingMessage;
import app.player.PlaybackException;
import app.player.PlayerImpl;
import app.player.PlayerInternal;
import app.plugin.StreamSink;
import app.queue.TaskQueue;
import app.results.MethodResult;
import app.vision.ScanCallbackHandler;
import app.scope.ScopeOwner;
import app.state.StateChecker;
import app.support.TaskLauncher;
import app.sync.SyncSession;
import app.text.TraceLabels;
import app.typeface.TypefaceFactory;
import app.views.ViewController;
import app.work.CompletionToken;

import com.cloudwebrtc.webrtc.record.FrameCapturer;
import com.google.android.gms.internal.ads.dd1;
import com.google.android.gms.internal.ads.x90;
import com.google.android.gms.internal.ads.xg0;
import com.google.android.gms.internal.ads.yx1;
import com.unity3d.ads.InitializationListener;
import com.unity3d.ads.core.domain.InternalLoadListener;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.core.properties.SdkProperties;

import futures.Completer;

import io.flutter.embedding.engine.FlutterJNI;

import java.nio.MappedByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * Runs one of several single-target tasks, selected by {@code taskId}.
 */
public final class MainThreadTask implements Runnable {
    /**
     * Cast in run to the type its taskId expects; a mismatched pair throws ClassCastException.
     */
    public final Object target;
    public final int taskId;

    /**
     * Fixes id 26, which completes the completer with null when run; only the completer is stored.
     */
    public MainThreadTask(Completer completer, CompletionToken token) {
        this.taskId = 26;
        this.target = completer;
    }

    /**
     * Fixes id 5; only the message is kept, because that branch reads the receiver from it.
     */
    public MainThreadTask(PlayerInternal player, PendingMessage message) {
        this.taskId = 5;
        this.target = message;
    }

    /**
     * Fixes id 4, which sends an analytics event through the player's dispatcher.
     */
    public MainThreadTask(PlayerInternal player, int kind) {
        this.taskId = 4;
        this.target = player;
    }

    public MainThreadTask(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    /**
     * Under the lock in field b, and only while flag l is false, decrements the counter k. The
     * call that brings k to exactly 0 calls a(), a positive remainder returns at once, and going
     * below 0 stores an IllegalStateException in m instead. For example, with k at 2 the first
     * call leaves 1 and returns, and the second reaches 0 and calls a().
     */
    private void decrementPendingLoads() {
        yx1 counter = (yx1)this.target;
        synchronized (counter.b) {
            if (!counter.l) {
                long remaining = counter.k -= 1L;
                if (remaining > 0L) {
                    return;
                }
                if (remaining < 0L) {
                    IllegalStateException error = new IllegalStateException();
                    synchronized (counter.b) {
                        counter.m = error;
                    }
                    return;
                }
                counter.a();
                return;
            }
        }
    }

    /**
     * Fetches an emoji font, builds a typeface and metadata from it, and reports onLoaded on
     * success or onFailed on any Throwable, then calls cleanUp on both paths. Returns early,
     * without fetching, when no callback is set.
     */
    private void loadEmojiTypeface() {
        FontLoader loader = (FontLoader)this.target;
        synchronized (loader.lock) {
            if (loader.callback == null) {
                return;
            }
        }
        try {
            FontInfo font = loader.fetchFont();
            int resultCode = font.resultCode;
            if (resultCode == 2) {
                synchronized (loader.lock) {
                }
            }
            // Any result code other than 0 becomes an exception, which the outer catch turns into
            // onFailed.
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            MetadataRepo repo;
            try {
                // Each beginSection is paired with an endSection in a finally block, so the trace
                // sections stay balanced even when building the typeface or the metadata throws.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                Context context = loader.context;
                loader.config.getClass();
                FontInfo[] fonts = new FontInfo[]{font};
                TypefaceBuilder builder = TypefaceFactory.impl;
                Trace.beginSection(TraceLabels.sectionName("TypefaceCompat.createFromFontInfo"));
                Typeface typeface;
                try {
                    typeface = builder.create(context, fonts, Typeface.NORMAL);
                } finally {
                    Trace.endSection();
                }
                MappedByteBuffer buffer = FontFiles.map(loader.context, font.source);
                // The metadata repo needs both the mapped font file and the typeface; if either is
                // null the load fails.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                Trace.beginSection("EmojiCompat.MetadataRepo.create");
                try {
                    repo = new MetadataRepo(typeface, MetadataReader.read(buffer));
                } finally {
                    Trace.endSection();
                }
            } finally {
                Trace.endSection();
            }
            // The callback is read again under the lock because the lock was released during
            // loading and the field may have changed; a cleared callback is simply not told.
            synchronized (loader.lock) {
                LoadCallback callback = loader.callback;
                if (callback != null) {
                    callback.onLoaded(repo);
                }
            }
            loader.cleanUp();
        } catch (Throwable error) {
            synchronized (loader.lock) {
                LoadCallback callback = loader.callback;
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
            loader.cleanUp();
        }
    }

    public final void run() {
        switch (this.taskId) {
            case 28: {
                SyncSession session = (SyncSession)this.target;
                // Hands the work to the session's executor instead of running it on this thread.
                session.executor.execute(new ScanCallbackHandler(session, 14));
                return;
            }
            case 27: {
                ConnectivityHandler handler = (ConnectivityHandler)this.target;
                ConnectivityManager manager = (ConnectivityManager)handler.connectivity.manager;
                // Describes the capabilities of the currently active network and sends the
                // description as a success event to the handler's sink.
                handler.sink.success(NetworkTypes.describe(manager.getNetworkCapabilities(manager.getActiveNetwork())));
                return;
            }
            case 26: {
                ((Completer)this.target).complete(null);
                return;
            }
            case 25: {
                this.decrementPendingLoads();
                return;
            }
            case 24: {
                ((io.flutter.plugin.platform.q_2)this.target).d(false);
                return;
            }
            case 23: {
                ((StateChecker)this.target).check();
                return;
            }
            case 22: {
                ((ViewController)this.target).update();
                return;
            }
            case 21: {
                this.loadEmojiTypeface();
                return;
            }
            case 20: {
                TaskQueue queue = (TaskQueue)this.target;
                ArrayList<Job> pending = queue.pending;
                // Runs jobs in FIFO order and stops as soon as the queue's error is set. A job is
                // removed only after it returns, so one that throws stays at the head, and jobs
                // added while draining run in the same loop.
                while (!pending.isEmpty() && queue.error == null) {
                    pending.get(0).runnable.run();
                    pending.remove(0);
                }
                return;
            }
            case 19: {
                SessionTracker tracker = (SessionTracker)this.target;
                // Once elapsed reaches 300000 in its own units, the owner's state is marked
                // expired and the count restarts from 0; at 299999 nothing changes.
                if (tracker.elapsed >= 300000L) {
                    ((TrackState)tracker.owner.state).expired = true;
                    tracker.elapsed = 0L;
                }
                return;
            }
            case 18: {
                ((xg0)this.target).e(-1, new dd1(27));
                return;
            }
            case 17: {
                ((Refresher)this.target).refresh();
                return;
            }
            case 16: {
                FrameQueue frameQueue = (FrameQueue)this.target;
                // Clears pendingTask and takes the pending frame in one locked step, then delivers
                // that frame while still holding the lock; with no frame pending, only pendingTask
                // is cleared.
                synchronized (frameQueue.lock) {
                    frameQueue.pendingTask = null;
                    Frame frame = frameQueue.pendingFrame;
                    if (frame != null) {
                        frameQueue.pendingFrame = null;
                        frameQueue.deliver(frame);
                    }
                }
                return;
            }
            case 15: {
                Runnable runnable = (Runnable)this.target;
                // Raises the current thread's priority (a lower value means higher priority)
                // before running; the priority is not restored afterwards, so it stays for the
                // rest of the thread's work.
                android.os.Process.setThreadPriority(-3);
                runnable.run();
                return;
            }
            case 14: {
                SdkProperties.e((InitializationListener)this.target);
                return;
            }
            case 13: {
                UnityAdsImplementation.a((InternalLoadListener)this.target);
                return;
            }
            case 12: {
                ((StreamSink)this.target).endOfStream();
                return;
            }
            case 11: {
                ((MethodResult)this.target).notImplemented();
                return;
            }
            case 10: {
                FrameCapturer.a((FrameCapturer)this.target);
                return;
            }
            case 9: {
                EventDispatcher dispatcher = (EventDispatcher)this.target;
                // Event code 1028 is sent with the dispatcher's current time, and the listeners
                // are flushed only after that send.
                dispatcher.sendEvent(dispatcher.currentEventTime(), 1028, new EventAction(3));
                dispatcher.listeners.flush();
                return;
            }
            case 8: {
                ReadySignal.signal((ReadySignal)this.target);
                return;
            }
            case 7: {
                PendingRunnable holder = (PendingRunnable)this.target;
                Runnable pending = holder.pending;
                if (pending != null) {
                    pending.run();
                    // The runnable is cleared only after it runs, so one that throws is kept and
                    // would run again on a later run of this task.
                    holder.pending = null;
                }
                return;
            }
            case 6: {
                ((FlutterJNI)((EngineState)((EngineHost)this.target).engine).flutterJNI).prefetchDefaultFontManager();
                return;
            }
            case 5: {
                PendingMessage message = (PendingMessage)this.target;
                try {
                    synchronized (message) {
                    }
                    try {
                        // finish(true) runs in the finally block, so the message is marked
                        // finished even when handleMessage throws; only PlaybackException is then
                        // logged and reported, and any other exception propagates out of run.
                        message.receiver.handleMessage(message.messageType, message.payload);
                    } finally {
                        message.finish(true);
                    }
                } catch (PlaybackException error) {
                    LogUtil.warn("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", error);
                    Errors.report(error);
                }
                return;
            }
            case 4: {
                EventDispatcher dispatcher = ((PlayerInternal)this.target).analytics;
                dispatcher.sendEvent(dispatcher.currentEventTime(), 1034, new TaggedAction(25));
                return;
            }
            case 3: {
                PlayerImpl player = (PlayerImpl)this.target;
                x90 state = player.sessionState;
                int generated = AudioManagers.get(player.context).generateAudioSessionId();
                // AudioManager.ERROR from generateAudioSessionId is stored as 0 and any other id
                // as it is; the value is kept in state.f and boxed for the task.
                Integer sessionId = (Integer)(state.f = generated == AudioManager.ERROR ? 0 : generated);
                SessionIdTask task = new SessionIdTask(state, sessionId, 0);
                HandlerWrapper wrapper = (HandlerWrapper)state.c;
                // Posts only while the handler's looper thread is alive, so nothing is queued to a
                // thread that has stopped.
                if (wrapper.handler.getLooper().getThread().isAlive()) {
                    wrapper.post(task);
                }
                return;
            }
            case 2: {
                TaskLauncher.launch(new SuspendTask((ScopeOwner)this.target, null, 1));
                return;
            }
            case 1: {
                n0_2 owner = (n0_2)this.target;
                b0_2 registry = owner.f;
                // ON_PAUSE is dispatched when b is 0, and c is set first; ON_STOP needs a to be 0
                // and c to be true, so a pause dispatched just above lets the stop follow in the
                // same run.
                if (owner.b == 0) {
                    owner.c = true;
                    registry.e(Lifecycle.Event.ON_PAUSE);
                }
                if (owner.a == 0 && owner.c) {
                    registry.e(Lifecycle.Event.ON_STOP);
                    owner.d = true;
                }
                return;
            }
            case 0: {
                PendingResult pendingResult = (PendingResult)this.target;
                StreamSink sink = pendingResult.sink;
                // With a null sink the value is dropped without error.
                if (sink != null) {
                    sink.success(pendingResult.value);
                }
                return;
            }
            default: {
                TaggedHolder holder = (TaggedHolder)this.target;
                // Any id not listed above lands here. The code locks the deque while iterating it,
                // and each entry is followed by the separator in third, so entries a and b with
                // separator , give a,b, with a trailing separator; apply() saves the string under
                // the key in second.
                synchronized ((ArrayDeque)holder.fourth) {
                    SharedPreferences.Editor editor = ((SharedPreferences)holder.first).edit();
                    String key = (String)holder.second;
                    StringBuilder builder = new StringBuilder();
                    for (String entry : (ArrayDeque<String>)holder.fourth) {
                        builder.append(entry);
                        builder.append((String)holder.third);
                    }
                    editor.putString(key, builder.toString()).apply();
                }
                return;
            }
        }
    }
}
