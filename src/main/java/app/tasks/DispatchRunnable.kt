/*
 * Packs many unrelated deferred actions into one Runnable: the integer kind picks one branch of
 * run(), and that branch casts the three untyped slots to the types it needs. The secondary
 * constructors fix the kind and slot order for some argument shapes, and the primary constructor
 * takes any kind directly. The branches cover audio routing setup, audio teardown, playback period
 * queues, ad SDK callbacks, emoji font loading, camera and capture work, event scheduling, session
 * updates, push message delivery, video renderer hooks and WebView callbacks sent over a message
 * channel. Each call to run() executes exactly one branch. The only state the branches share is
 * the three locals declared at the top of run(). If the slots do not match the kind, run() fails
 * at a cast.
 */
package app.tasks

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.AudioTrack
import android.os.BaseBundle
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.webkit.ClientCertRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView

import player.MediaPlayerImpl
import player.PlayerListenerHub

import com.google.android.gms.internal.ads.xg0
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessagingService
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.core.properties.SdkProperties

import capture.CameraHandle
import capture.CaptureSpec

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService

import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Logger

import collect.ArrayFrozenList
import collect.FrozenList
import collect.FrozenListBuilder

import session.EntryContent
import session.Session
import session.SessionCallback
import session.SessionEntry
import session.SessionState
import session.StreamWriter

import org.webrtc.EglRenderer
import org.webrtc.VideoFileRenderer
import org.webrtc.VideoFrame
import org.webrtc.audio.JavaAudioDeviceModule

import media.MediaPlayerApi

import frames.FrameSpec

import app.util.AppState
import app.util.EmojiConfigs
import app.util.EmojiLoadListener

import app.webview.InstanceManager
import app.webview.PigeonError
import app.webview.ReplyHandler
import app.webview.WebViewClientHost
import app.plugin.MessageCodec
import app.plugin.BinaryMessenger
import app.channels.MessageChannel
import bridge.PushMessage
import app.args.ArgumentWrapper
import app.results.MethodResult
import app.support.HashFormatter
import audio.AudioReleaseState
import common.Logger2
import transport.BackendConfig

import analytics.PeriodQueueTracker
import audiolog.RoutingLogger
import audiorouting.AudioDeviceTracker
import audiorouting.LegacyAudioRouter
import audiorouting.ModernAudioRouter
import audioscan.DeviceWatcher
import backends.TransportBackend
import callbacks.CaptureListener
import camera.CallbackWrapper
import camera.CameraEntry
import camera.CaptureController
import collector.AnalyticsHub
import convert.Converters
import emoji.EmojiFontConfig
import emoji.EmojiFontLoader
import emoji.LoaderCallback
import events.MessageEvents
import futures.Completer
import app.messaging.TaggedHolder
import processing.ProcessingStage
import processing.StageInput
import results.ResultListener
import runtime.EventContext
import runtime.EventPayload
import scheduling.EventScheduler
import scheduling.PersistTask
import scheduling.SchedulerWorker
import source.PeriodKey
import storage.MessageStore
import surface.SurfaceStage

// Runs one of several deferred tasks; kind selects the task and how first, second and third are read.
class DispatchRunnable(val kind: Int, val first: Any?, val second: Any?, val third: Any?) : Runnable {
    /**
     * Fixes kind 21, which applies the stage's processor to the spec and settles the completer.
     */
    constructor(stage: ProcessingStage?, spec: CaptureSpec?, completer: Completer?) : this(21, stage, spec, completer)

    /**
     * The caller supplies the kind; branches 18 and 19 read this layout, with the controller in
     * first, the frame in second and the listener in third.
     */
    constructor(controller: CaptureController?, converters: Converters?, frame: FrameSpec?, listener: Any?, kind: Int) : this(kind, controller, frame, listener)

    /**
     * Fixes kind 10, with the scheduler in first, the context in second and the payload in third.
     */
    constructor(scheduler: EventScheduler?, context: EventContext?, logger: Logger2?, payload: EventPayload?) : this(10, scheduler, context, payload)

    /**
     * Fixes kind 23, the SurfaceStage counterpart of kind 21.
     */
    constructor(stage: SurfaceStage?, spec: CaptureSpec?, completer: Completer?) : this(23, stage, spec, completer)

    override fun run() {
        // Stays true unless branch 14 finds a message whose priority is not "high".
        var highPriority: Boolean = true
        // Holds the match from branch 9's camera search; index is that loop's cursor.
        var match: Any? = null
        var index: Int = 0
        when (kind) {
            0 -> {
                // Kind 0 creates the controller's audio router the first time it runs and starts
                // it at most once.
                val controller = first as AudioSwitchController
                val options = second as AudioSwitchOptions
                val devices = (third as PreferredDevices).devices
                var router = controller.audioRouter
                // An existing router is reused as it is, so options and the device list only
                // configure a newly created router.
                if (router == null) {
                    val context = controller.context
                    val callback = AudioEventCallback(0)
                    // On API level S and above, a router built on a device tracker and a device
                    // watcher is used; older levels get the legacy router.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        val logger = RoutingLogger(false)
                        val manager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                        val tracker = AudioDeviceTracker(context, logger, manager, callback)
                        // The watcher gets a handler bound to the main looper, not to the thread
                        // that runs this task.
                        val watcher = DeviceWatcher(manager, Handler(Looper.getMainLooper()), logger)
                        router = ModernAudioRouter(context, callback, watcher, logger, devices, tracker)
                    } else {
                        router = LegacyAudioRouter(context, false, callback, devices)
                    }
                    AudioSwitchController.configure(router, options)
                    router.setListener(DeviceChangeListener(0))
                    // Storing the router here makes later runs skip the creation block.
                    controller.audioRouter = router
                }
                // Once started is true, later runs neither restart the router nor select devices
                // again, even if a different device list is passed.
                if (!controller.started) {
                    router.start()
                    router.selectDevices(devices)
                    controller.started = true
                }
            }
            1 -> {
                // Kind 1 stops recording on the module, then posts the outcome to the host's main
                // handler.
                val module = first as JavaAudioDeviceModule
                val handler = (second as AudioModuleHost).mainHandler
                val result = third as MethodResult?
                try {
                    module.requestStopRecording()
                    // The success reply is posted to the handler, so the result is delivered on
                    // that handler's thread rather than the calling thread.
                    handler.post(ResultTask(result, 0))
                } catch (e: Throwable) {
                    // Any Throwable, Errors included, is posted together with the result, and
                    // nothing propagates out of run().
                    handler.post(PairTask(2, result, e))
                }
            }
            2 -> {
                // Kind 2 replaces the tracker's period queue with the built list.
                val hub = first as PlayerListenerHub
                val builder = second as FrozenListBuilder
                val readingPeriod = third as PeriodKey?
                val analytics = hub.analytics as AnalyticsHub
                val periods: ArrayFrozenList = builder.build()
                val tracker: PeriodQueueTracker = analytics.queueTracker
                val player: MediaPlayerApi = analytics.player
                // The tracker keeps a copy of the built list, not the list itself.
                tracker.queue = FrozenList.copyOf(periods)
                // With an empty list, the queue becomes empty but the playing and reading periods
                // keep their old values.
                if (!periods.isEmpty()) {
                    // The head of the list becomes the playing period. For example, periods [A, B]
                    // with reading period B set playing to A and reading to B.
                    tracker.playingPeriod = periods.get(0) as PeriodKey
                    tracker.readingPeriod = readingPeriod
                }
                // The current period is only resolved when none is set, so an existing value
                // survives a queue change.
                if (tracker.currentPeriod == null) {
                    tracker.currentPeriod = PeriodQueueTracker.resolveCurrentPeriod(player,
                        tracker.queue,
                        tracker.playingPeriod,
                        tracker.period)
                }
                // The tracker is refreshed against the player's current timeline after the queue
                // is updated.
                tracker.refresh((player as MediaPlayerImpl).currentTimeline())
            }
            3 -> {
                // Kind 3 passes the three slots unchanged to UnityAds.a; the nullable casts let
                // nulls through.
                UnityAds.a(first as IUnityAdsShowListener?, 
                    second as String?, 
                    third as Throwable?)
            }
            4 -> {
                // Kind 4 passes the three slots unchanged to UnityAds.c.
                UnityAds.c(first as IUnityAdsLoadListener?, 
                    second as String?, 
                    third as Throwable?)
            }
            5 -> {
                // Kind 5 passes the listener, the error and the message unchanged to
                // SdkProperties.a.
                SdkProperties.a(first as IUnityAdsInitializationListener?, 
                    second as UnityAds.UnityAdsInitializationError?, 
                    third as String?)
            }
            6 -> {
                // Kind 6 flushes and releases the track, then notifies the listener and updates
                // the shared release count.
                val track = first as AudioTrack
                val handler = second as Handler
                val listener = third as xg0?
                try {
                    track.flush()
                    track.release()
                } finally {
                    // The finally block runs even when flush or release throws; the listener post
                    // is skipped once the handler's thread is no longer alive.
                    if (handler.looper.thread.isAlive) {
                        handler.post(MainThreadTask(listener, 18))
                    }
                    // The decrement and the shutdown check run under the shared lock, so two
                    // releases that finish together cannot both miss zero or both shut the
                    // executor down.
                    synchronized(AudioReleaseState.lock) {
                        // The shared release executor is shut down once no release is pending.
                        if (--AudioReleaseState.pendingCount == 0) {
                            AudioReleaseState.executor.shutdown()
                            AudioReleaseState.executor = null
                        }
                    }
                }
            }
            7 -> {
                // Kind 7 starts loading emoji font metadata on the given executor and reports
                // failures to the listener.
                val loader = first as EmojiFontLoader
                val listener = second as EmojiLoadListener
                val executor = third as ThreadPoolExecutor
                try {
                    val config: EmojiFontConfig? = EmojiConfigs.create(loader.context)
                    // A missing font config is thrown as an exception so that it follows the same
                    // failure path as any other error.
                    if (config == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val metadataLoader = config.loader
                    // The executor is assigned under the metadata loader's own lock.
                    synchronized(metadataLoader.lock) {
                        metadataLoader.executor = executor
                    }
                    // Loading is handed off with a callback that holds both the listener and the
                    // executor.
                    config.loader.load(LoaderCallback(listener, executor))
                } catch (e: Throwable) {
                    // This branch only shuts the executor down on failure; on success it is left
                    // running.
                    listener.onFailed(e)
                    executor.shutdown()
                }
            }
            8 -> {
                // Kind 8 reports to the wrapped callback: a non-null error always wins, and
                // results, which may be null, are passed only when the error is null.
                val error = first as Throwable?
                val wrapper = second as CallbackWrapper
                val results = third as List<*>?
                if (error != null) {
                    wrapper.callback.onError(error)
                } else {
                    wrapper.callback.onSuccess(results)
                }
            }
            9 -> {
                // Kind 9 searches the list linearly for the first entry whose id equals cameraId;
                // a null cameraId matches an entry whose id() is null.
                val cameras = first as ArrayList<*>
                val observer = second as androidx.lifecycle.j0_2
                val cameraId = third as String?
                try {
                    val size = cameras.size
                    while (index < size) {
                        val candidate = cameras[index]
                        index++
                        if ((candidate as CameraEntry).id() == cameraId) {
                            match = candidate
                            break
                        }
                    }
                    // With no match, camera is null and run() returns without touching the
                    // observer.
                    val camera: CameraHandle? = match as CameraEntry?
                    if (camera != null) {
                        val stateData: androidx.lifecycle.h0_2? = camera.stateData()
                        if (stateData != null) {
                            // The observer is handed to the camera's state data; both return
                            // statements end run() at once.
                            stateData.j(observer)
                            return
                        }
                    }
                    return
                } catch (e: IllegalArgumentException) {
                }
            }
            10 -> {
                // Kind 10 looks up the backend by the context's backend name and persists the
                // decorated payload.
                val scheduler = first as EventScheduler
                val context = second as EventContext
                val backendName = context.backendName
                val payload = third as EventPayload?
                val logger: Logger = EventScheduler.LOGGER
                try {
                    val backend: TransportBackend? = scheduler.registry.get(backendName)
                    // For an unregistered name, this branch only logs a warning and persists
                    // nothing.
                    if (backend == null) {
                        val message = "Transport backend '" + backendName + "' is not registered"
                        logger.warning(message)
                        IllegalArgumentException(message)
                    } else {
                        // The backend decorates the payload first, and a PersistTask of kind 0
                        // carrying the decorated payload then runs through the scheduler's guard.
                        val decorated = (backend as BackendConfig).decorate(payload)
                        scheduler.guard.runCritical(PersistTask(0, scheduler, context, decorated))
                    }
                } catch (e: Exception) {
                    // Any Exception from the lookup, the decoration or the persist step is logged
                    // and swallowed, so the caller never sees it.
                    logger.warning("Error scheduling event " + e.message)
                }
            }
            11 -> {
                // Kind 11 records the active id, stores the entry's content and refreshes the
                // session.
                val callback = first as SessionCallback
                val activeId = second as String?
                val entry = third as SessionEntry
                val state = callback.owner.state as SessionState
                val session: Session = state.session
                // The active id is set even when the entry has no content.
                state.activeId = activeId
                val content: EntryContent? = entry.content()
                // Content is stored under the entry's key and the session is marked dirty;
                // refresh() runs whether or not content was stored.
                if (content != null) {
                    session.registry.store.items.put(entry.key(), content)
                    session.dirty = true
                }
                session.refresh()
            }
            12 -> {
                // Kind 12 writes the bytes to the writer's output, and any Exception from the
                // write is swallowed.
                val writer = first as StreamWriter
                val bytes = second as ByteArray?
                try {
                    writer.output.write(bytes)
                } catch (e: Exception) {
                }
            }
            13 -> {
                // Kind 13 hands the intent to the service's b method.
                val service = first as FirebaseMessagingService
                val intent = second as Intent?
                val completion = third as TaskCompletionSource<Void?>
                try {
                    service.b(intent)
                } finally {
                    // The result is set in finally, so waiters on the task are released even when
                    // b throws; the exception still leaves run().
                    completion.setResult(null)
                }
            }
            14 -> {
                // Kind 14 stores and delivers a push message, and finishes the broadcast in every
                // case.
                val message = first as PushMessage
                val context = second as Context
                val pendingResult = third as BroadcastReceiver.PendingResult
                try {
                    // Only messages that carry a notification are stored.
                    if (message.notification() != null) {
                        MessageStore.getInstance().store(message)
                    }
                    // In the foreground the message is dispatched in process through a lazily
                    // created MessageEvents instance.
                    if (AppState.isForeground(context)) {
                        if (MessageEvents.instance == null) {
                            MessageEvents.instance = MessageEvents()
                        }
                        MessageEvents.instance.dispatch(message)
                    } else {
                        // In the background the message is written to a Parcel and its marshalled
                        // bytes go into the "notification" extra of the service intent.
                        val intent = Intent(context, FlutterFirebaseMessagingBackgroundService::class.java)
                        val parcel = Parcel.obtain()
                        message.writeToParcel(parcel, 0)
                        intent.putExtra("notification", parcel.marshall())
                        val data: BaseBundle = message.data
                        // The original priority is preferred and "google.priority" is only a
                        // fallback. For example, original "normal" with priority "high" yields
                        // "normal", so highPriority becomes false.
                        var priority = data.getString("google.original_priority")
                        if (priority == null) {
                            priority = data.getString("google.priority")
                        }
                        // Only a "high" priority message is started as high priority work.
                        if ("high" != priority) {
                            highPriority = false
                        }
                        FlutterFirebaseMessagingBackgroundService.d(context, intent, highPriority)
                    }
                } finally {
                    // Finishing in finally completes the broadcast even when storing or
                    // dispatching throws.
                    pendingResult.finish()
                }
            }
            15 -> {
                // Kind 15 passes the renderer, latch and frame listener to EglRenderer.f.
                EglRenderer.f(first as EglRenderer?, 
                    second as CountDownLatch?, 
                    third as EglRenderer.FrameListener?)
            }
            16 -> {
                // Kind 16 passes the renderer, latch and render listener to EglRenderer.b.
                EglRenderer.b(first as EglRenderer?, 
                    second as CountDownLatch?, 
                    third as EglRenderer.RenderListener?)
            }
            17 -> {
                // Kind 17 passes the renderer, buffer and frame to VideoFileRenderer.d.
                VideoFileRenderer.d(first as VideoFileRenderer?, 
                    second as VideoFrame.I420Buffer?, 
                    third as VideoFrame?)
            }
            18 -> {
                // Kind 18 converts the frame with Converters.toConfig and submits it with a
                // capture listener.
                val controller = first as CaptureController
                val frame = second as FrameSpec?
                val listener = third as CaptureListener?
                controller.submit(Converters.toConfig(frame), listener)
            }
            19 -> {
                // Kind 19 converts the frame the same way but uses submitForResult with a result
                // listener.
                val controller = first as CaptureController
                val frame = second as FrameSpec?
                val listener = third as ResultListener?
                controller.submitForResult(Converters.toConfig(frame), listener)
            }
            20 -> {
                // Kind 20 checks ready at run time: the second runnable runs when the stage is
                // ready, otherwise the third.
                val stage = first as ProcessingStage
                if (stage.ready) {
                    (second as Runnable).run()
                } else {
                    (third as Runnable).run()
                }
            }
            21 -> {
                // Kind 21 applies the processor to the spec and completes the completer with null;
                // a RuntimeException goes to the completer, while other Throwables leave run().
                val stage = first as ProcessingStage
                val spec = second as CaptureSpec?
                val completer = third as Completer
                try {
                    stage.processor.apply(spec)
                    completer.set(null)
                } catch (e: RuntimeException) {
                    completer.setException(e)
                }
            }
            // Kind 22 passes the input and the map entry to the worker's process method.
            22 -> {
                (first as SchedulerWorker).process(second as StageInput?, 
                    third as Map.Entry<*, *>?)
            }
            23 -> {
                // Kind 23 follows the same steps as kind 21, for a SurfaceStage.
                val stage = first as SurfaceStage
                val spec = second as CaptureSpec?
                val completer = third as Completer
                try {
                    stage.processor.apply(spec)
                    completer.set(null)
                } catch (e: RuntimeException) {
                    completer.setException(e)
                }
            }
            24 -> {
                // Kind 24 makes the same ready choice as kind 20, for a SurfaceStage.
                val stage = first as SurfaceStage
                if (stage.ready) {
                    (second as Runnable).run()
                } else {
                    (third as Runnable).run()
                }
            }
            25 -> {
                // Kind 25 forwards a client certificate request to the Flutter side over a named
                // message channel.
                val host = first as WebViewClientHost
                val webView = second as WebView
                val request = third as ClientCertRequest
                // The reply object is handed to a ReplyHandler tagged 0 for this callback.
                val reply = HashFormatter(12)
                val registrar: TaggedHolder = host.api.holder
                // The message is only sent when the host is registered in the instance manager;
                // otherwise nothing is sent.
                if (!(registrar.second as InstanceManager).containsInstance(host)) {
                    PigeonError("missing-instance-error",
                        "Callback to `WebViewClient.onReceivedClientCertRequest` failed because native instance was not in the instance manager.",
                        "")
                } else {
                    // The messenger and the codec both come from the holder on the host's api.
                    val messenger = registrar.first as BinaryMessenger
                    val codec: MessageCodec<Any?> = registrar.getDelegate()
                    // The channel name has to equal the name the Flutter side listens on, or the
                    // message is not received.
                    MessageChannel(messenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest",
                        codec, null).send(ArgumentWrapper.wrap(host, webView, request), ReplyHandler(reply, 0))
                }
            }
            else -> {
                // Every kind not listed above, including out-of-range values, lands here and
                // forwards a request-loading callback.
                val host = first as WebViewClientHost
                val webView = second as WebView
                val request = third as WebResourceRequest
                // Same reply setup as kind 25, but the ReplyHandler is tagged 1.
                val reply = HashFormatter(12)
                val registrar: TaggedHolder = host.api.holder
                // As in kind 25, nothing is sent when the host is not registered.
                if (!(registrar.second as InstanceManager).containsInstance(host)) {
                    PigeonError("missing-instance-error",
                        "Callback to `WebViewClient.requestLoading` failed because native instance was not in the instance manager.",
                        "")
                } else {
                    val messenger = registrar.first as BinaryMessenger
                    val codec: MessageCodec<Any?> = registrar.getDelegate()
                    // Uses the requestLoading channel name with the same messenger and codec as
                    // kind 25.
                    MessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading", codec,
                        null).send(ArgumentWrapper.wrap(host, webView, request), ReplyHandler(reply, 1))
                }
            }
        }
    }

}
