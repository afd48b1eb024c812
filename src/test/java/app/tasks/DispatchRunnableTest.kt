/*
 * Exercises DispatchRunnable, which takes an integer kind and up to three arguments and, when run,
 * performs the action that kind selects on those arguments. Each test builds real or
 * Robolectric-shadowed platform objects, runs one or more kinds directly on the test thread, and
 * then checks side effects recorded in the shared calls list or on the targets. Some kinds post
 * their reply to the main looper. Those results appear only after idle() drains it, so several
 * tests assert an empty list first. A few tests use other constructors, one taking the kind last
 * and others taking no kind at all.
 */
package app.tasks

import android.app.ActivityManager
import android.content.*
import android.content.pm.*
import android.media.*
import android.net.Uri
import android.os.*
import android.webkit.*
import androidx.lifecycle.*
import app.fontdata.MetadataRepo
import app.messaging.TaggedHolder
import app.results.MethodResult
import app.util.EmojiLoadListener
import app.webview.*
import audio.AudioReleaseState
import audiorouting.ModernAudioRouter
import bridge.PushMessage
import camera.*
import capture.CaptureSpec
import collect.FrozenListBuilder
import collector.AnalyticsHub
import com.google.android.gms.internal.ads.xg0
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessagingService
import com.unity3d.ads.*
import emoji.EmojiFontLoader
import events.MessageEvents
import frames.FrameSpec
import futures.Completer
import io.flutter.embedding.engine.dart.DartMessenger
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService
import java.io.*
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.security.PrivateKey
import java.security.cert.X509Certificate
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.*
import org.webrtc.*
import org.webrtc.audio.JavaAudioDeviceModule
import player.*
import processing.*
import runtime.*
import scheduling.*
import session.*
import source.PeriodKey
import surface.SurfaceStage
import transport.BackendConfig

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * Shared log that every recording callback in these tests appends to. The assertions compare
     * it in order, so the order of the runs within a test matters.
     */
    private val calls = ArrayList<Any?>()
    /**
     * Reply object that logs "success" or "code message", so replies can be compared as plain
     * strings. notImplemented records nothing.
     */
    private val result = object : MethodResult {
        override fun success(value: Any?) { calls.add("success") }
        override fun error(code: String, message: String?, details: Any?) { calls.add("$code $message") }
        override fun notImplemented() {}
    }

    /**
     * Builds a DispatchRunnable of the given kind and runs it synchronously on the test thread, so
     * any non-posted effect is visible as soon as this returns.
     */
    private fun run(kind: Int, first: Any?, second: Any?, third: Any?) = DispatchRunnable(kind, first, second, third).run()

    /**
     * Drains tasks posted to the Robolectric main looper. This delivers replies that kinds hand to
     * a main-thread Handler.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun routerBuiltStartedAndSelectedOnce() {
        val manager = app.getSystemService(AudioManager::class.java)!!
        // Device types 1 and 2 give an earpiece and a speaker, in that order, so the destructuring
        // names match the devices.
        val (earpiece, speaker) = listOf(1, 2).map { AudioDeviceInfoBuilder.newBuilder().setType(it).build() }
        shadowOf(manager).setAvailableCommunicationDevices(listOf(earpiece, speaker))
        val controller = AudioSwitchController(app)
        // The first kind 0 run builds and starts the controller's router, sets communication mode
        // and selects the preferred speaker.
        run(0, controller, AudioSwitchOptions(AudioManager.MODE_IN_COMMUNICATION, true), PreferredDevices(listOf(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER)))
        val router = controller.audioRouter
        // The second run asks for normal mode and the earpiece. The assertions show the first
        // router, mode and speaker choice all survive, so the setup happens once.
        run(0, controller, AudioSwitchOptions(AudioManager.MODE_NORMAL, false), PreferredDevices(listOf(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE)))
        assertTrue(router is ModernAudioRouter && controller.started && router === controller.audioRouter)
        assertSame(speaker, manager.communicationDevice)
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, manager.mode)
    }

    @Test
    fun stopRecordingRepliesSuccessOrError() {
        val host = AudioModuleHost(Handler(Looper.getMainLooper()))
        // Kind 1 asks the module to stop recording and answers the result through the host's
        // main-looper Handler.
        run(1, JavaAudioDeviceModule(), host, result)
        // When stopping throws, the reply becomes an error with code STOP_RECORDING_FAILED and the
        // exception's message.
        run(1, object : JavaAudioDeviceModule() { override fun requestStopRecording() = throw IllegalStateException("no mic") }, host, result)
        // Both replies are posted rather than delivered inline, so nothing is logged until the
        // looper is drained.
        assertTrue(calls.isEmpty())
        idle()
        assertEquals(listOf("success", "STOP_RECORDING_FAILED no mic"), calls)
    }

    @Test
    fun periodQueueUpdated() {
        val analytics = AnalyticsHub(MediaPlayerImpl().apply { timeline = listOf("a", "b"); periodIndex = 1 })
        val reading = PeriodKey("b")
        // Kind 2 gives the listener hub three period keys and a reading period. "gone" is not in
        // the player's timeline of a and b.
        run(2, PlayerListenerHub(analytics), FrozenListBuilder(3).add(PeriodKey("a")).add(reading).add(PeriodKey("gone")), reading)
        // A second update with an empty list and no reading period.
        run(2, PlayerListenerHub(analytics), FrozenListBuilder(0), null)
        val tracker = analytics.queueTracker
        // After the empty update the queue is empty but the reading period from the first update
        // is kept. Playing and current stay a and b, and only a and b count as in the timeline.
        assertTrue(tracker.queue.isEmpty() && tracker.readingPeriod === reading)
        assertEquals(listOf(PeriodKey("a"), reading), listOf(tracker.playingPeriod, tracker.currentPeriod))
        assertEquals(setOf(PeriodKey("a"), PeriodKey("b")), tracker.periodsInTimeline)
    }

    @Test
    fun adsAndRendererCallsDispatched() {
        // Kinds 3, 4 and 5 call the show, load and initialization listeners. Each listener
        // receives the second argument, plus either the exception's message or the given string.
        run(3, IUnityAdsShowListener { id, message -> calls.add("show $id $message") }, "p1", RuntimeException("x"))
        run(4, IUnityAdsLoadListener { id, message -> calls.add("load $id $message") }, "p2", RuntimeException("y"))
        run(5, IUnityAdsInitializationListener { e, message -> calls.add("init $e $message") },
            UnityAds.UnityAdsInitializationError.INTERNAL_ERROR, "z")
        // Latch of two. Kinds 15 and 16 each count it down once through their own renderer, so a
        // count of zero shows both ran.
        val latch = CountDownLatch(2)
        run(15, EglRenderer(), latch, null)
        run(16, EglRenderer(), latch, null)
        val file = VideoFileRenderer()
        // Kind 17 hands the file renderer a buffer and a frame, and the assertion expects exactly
        // one frame written.
        run(17, file, VideoFrame.I420Buffer {}, VideoFrame())
        assertEquals(listOf("show p1 x", "load p2 y", "init INTERNAL_ERROR z"), calls)
        assertTrue(latch.count == 0L && file.framesWritten == 1)
    }

    @Test
    fun trackReleasedAndLastReleaseShutsExecutor() {
        // Streaming mono 16-bit track at 8000 Hz with a 1024-byte buffer, created so kind 6 has a
        // live track to release.
        val track = AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 1024, AudioTrack.MODE_STREAM)
        val executor = Executors.newSingleThreadExecutor()
        AudioReleaseState.executor = executor
        // Presets the shared release state with a live executor and one pending release, so this
        // release is the last one.
        AudioReleaseState.pendingCount = 1
        val listener = xg0()
        // Kind 6 releases the track. With pendingCount at 1 it also shuts the executor down and
        // clears the shared field.
        run(6, track, Handler(Looper.getMainLooper()), listener)
        assertTrue(executor.isShutdown && AudioReleaseState.executor == null && track.state == AudioTrack.STATE_UNINITIALIZED)
        // The listener is told through the main-looper Handler, so its state is read only after
        // idling.
        idle()
        assertEquals(27, listener.b.a)
    }

    /** A font provider with no files of its own. */
    class FontProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun emojiFontLoadedFromProviderOrFailureTold() {
        val listener = object : EmojiLoadListener {
            override fun onLoaded(fontData: Any?) { calls.add(fontData) }
            override fun onFailed(error: Throwable) { calls.add(error.message) }
        }
        // Each load gets its own executor, shut down once the listener is told.
        fun load() = assertTrue(ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue()).also { run(7, EmojiFontLoader(app), listener, it) }.awaitTermination(5, TimeUnit.SECONDS))
        // No app resolves the load-font intent yet, so the listener gets the "not available"
        // failure.
        load()
        val provider = ProviderInfo().apply { authority = "fonts"; applicationInfo = ApplicationInfo().apply { flags = ApplicationInfo.FLAG_SYSTEM } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent("androidx.content.action.LOAD_EMOJI_FONT"), ResolveInfo().apply { providerInfo = provider })
        // The intent now resolves to the "fonts" provider, but nothing serves that authority, so
        // fetching fonts reports a result that is not OK.
        load()
        Robolectric.setupContentProvider(FontProvider::class.java, "fonts")
        // The provider is installed but serves no stream for the font URI, so opening the file
        // fails.
        load()
        // A font with one "meta" table holding the "Emji" data 1 2 3 4; then, its tag cleared, a font without one.
        val font = ByteBuffer.allocate(60).putInt(0x00010000).putInt(0x10000).putInt(0)
            .putInt(0x6d657461).putInt(0).putInt(28).putInt(32)
            .putInt(1).putInt(0).putInt(0).putInt(1).putInt(0x456d6a69).putInt(28).putInt(4).putInt(0x01020304)
        // Serves the buffer's backing bytes at the font URI the loader opens. A fresh stream is
        // made per call, so later edits to the buffer are seen.
        shadowOf(app.contentResolver).registerInputStreamSupplier(Uri.parse("content://fonts/emojicompat-emoji-font")) { ByteArrayInputStream(font.array()) }
        // This load succeeds, and the listener's fourth entry is a MetadataRepo.
        load()
        font.putInt(12, 0)
        load()
        // Index 3 is the successful load's repo. Removing it leaves exactly the four failure
        // messages in the order they occurred.
        val repo = calls.removeAt(3) as MetadataRepo
        assertNotNull(repo.typeface)
        // The metadata buffer starts at the table's data, so its first int is the four data bytes
        // written last.
        assertEquals(0x01020304, repo.metadata.getInt())
        assertEquals(listOf("EmojiCompat font provider not available on this device.", "fetchFonts result is not OK. (1)", "Unable to open file.", "Cannot read metadata."), calls)
    }

    @Test
    fun callbackToldErrorOrResults() {
        val wrapper = CallbackWrapper(object : CallbackWrapper.Callback {
            override fun onSuccess(results: List<*>?) { calls.add(results) }
            override fun onError(error: Throwable) { calls.add(error.message) }
        })
        // Kind 8 passes a non-null error to onError and ignores the results. With a null error,
        // the results list goes to onSuccess.
        run(8, RuntimeException("bad"), wrapper, listOf("ignored"))
        run(8, null, wrapper, listOf("r"))
        assertEquals(listOf("bad", listOf("r")), calls)
    }

    @Test
    fun observerAttachedToMatchingCamera() {
        val cameras = arrayListOf(CameraEntry("0", h0_2("back")), CameraEntry("1", h0_2("front")))
        // Kind 9 attaches the second argument to the camera entry whose id equals the third. Id
        // "9" matches no entry, so the second run adds nothing.
        run(9, cameras, j0_2 { calls.add(it) }, "1")
        run(9, cameras, j0_2 { calls.add(it) }, "9")
        assertEquals(listOf("front"), calls)
    }

    @Test
    fun eventDecoratedAndPersistedUnknownBackendLogged() {
        // Only backend "cct" is configured, and its map contributes an "sdk" entry to each event
        // stored for it.
        val scheduler = EventScheduler(mapOf("cct" to BackendConfig(mapOf("sdk" to "1"))))
        // This constructor takes no kind. An event for the unconfigured backend "none" is not
        // stored.
        DispatchRunnable(scheduler, EventContext("none"), null, EventPayload("e", emptyMap())).run()
        // The stored payload merges the event's own map with the backend's entries.
        DispatchRunnable(scheduler, EventContext("cct"), null, EventPayload("e", mapOf("k" to "v"))).run()
        assertEquals(listOf(Pair(EventContext("cct"), EventPayload("e", mapOf("k" to "v", "sdk" to "1")))), scheduler.store)
    }

    @Test
    fun sessionEntryStoredAndRefreshed() {
        val registry = SessionRegistry()
        val session = Session(registry)
        val state = SessionState(session).also { registry.state = it }
        // Kind 11 stores the entry's content under its key and makes "id1" the active id.
        run(11, SessionCallback(registry), "id1", SessionEntry("k", EntryContent("c")))
        // An entry with null content adds nothing to the snapshot but still switches the active id
        // to "id2".
        run(11, SessionCallback(registry), "id2", SessionEntry("n", null))
        assertEquals("id2", state.activeId)
        assertEquals(mapOf("k" to EntryContent("c")), session.snapshot)
        assertFalse(session.dirty)
    }

    @Test
    fun bytesWrittenFailuresDropped() {
        val out = ByteArrayOutputStream()
        run(12, StreamWriter(out), byteArrayOf(1, 2), null)
        // An IOException from the stream is swallowed, so run returns normally and the first
        // stream keeps only bytes 1 and 2.
        run(12, StreamWriter(object : OutputStream() { override fun write(b: Int) = throw java.io.IOException() }), byteArrayOf(3), null)
        assertEquals(listOf<Byte>(1, 2), out.toByteArray().toList())
    }

    @Test
    fun messagingIntentHandledCompletionAlwaysSet() {
        val service = object : FirebaseMessagingService() {
            // Throws when the extras lack "k", so the second run can check that completion still
            // happens on failure.
            override fun onMessageReceived(data: Bundle?) { calls.add(data?.getString("k") ?: throw IllegalStateException()) }
        }
        val done = List(2) { TaskCompletionSource<Void?>() }
        // Kind 13 passes the intent's extras to the service and then completes the task source.
        run(13, service, Intent().putExtra("k", "v"), done[0])
        // The empty intent makes the service throw. The exception escapes run, yet the assertion
        // shows done[1] is still completed.
        val thrown = runCatching { run(13, service, Intent(), done[1]) }.exceptionOrNull()
        assertEquals(listOf("v"), calls)
        assertTrue(done.all { it.task.isComplete } && thrown is IllegalStateException)
    }

    /**
     * Gets a real PendingResult: registers a receiver that calls goAsync, broadcasts to it, and
     * drains the looper so onReceive runs before returning.
     */
    private fun pendingResult(): BroadcastReceiver.PendingResult {
        var pending: BroadcastReceiver.PendingResult? = null
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { pending = goAsync() }
        }, IntentFilter("push"), Context.RECEIVER_EXPORTED)
        app.sendBroadcast(Intent("push"))
        idle()
        return pending!!
    }

    private fun bundleOf(vararg pairs: Pair<String, String>) = Bundle().apply { pairs.forEach { putString(it.first, it.second) } }

    /**
     * True once the pending result has been finished, as tracked by its Robolectric shadow.
     */
    private fun finished(pending: BroadcastReceiver.PendingResult) =
        Shadow.extract<ShadowBroadcastPendingResult>(pending).future.isDone

    @Test
    fun pushMessageStoredAndDispatchedOrMarshalled() {
        val data = bundleOf("google.message_id" to "m1", "gcm.n.title" to "hi", "google.original_priority" to "high", "google.priority" to "normal")
        // Importance 100 is the platform's foreground level, so the app's own process reads as in
        // the foreground.
        val foreground = ActivityManager.RunningAppProcessInfo(app.packageName, 1, null).apply { importance = 100 }
        val activityManager = shadowOf(app.getSystemService(ActivityManager::class.java)!!)
        activityManager.setProcesses(listOf(foreground))
        // The observer logs the id of each message handed to it.
        MessageEvents.instance = MessageEvents().apply { observers.add { calls.add(it.messageId()) } }
        val first = pendingResult()
        // In the foreground, kind 14 stores message m1, passes it to the observers and finishes
        // the broadcast.
        run(14, PushMessage(data), app, first)
        assertEquals(listOf("m1"), calls)
        assertTrue(finished(first) && storage.MessageStore.getInstance().messages.containsKey("m1"))

        // With no running processes the app is no longer foreground, so messages go to the
        // background service queue instead of the observers.
        activityManager.setProcesses(emptyList())
        val second = pendingResult()
        run(14, PushMessage(bundleOf("google.priority" to "normal")), app, second)
        run(14, PushMessage(data), app, pendingResult())
        val queued = FlutterFirebaseMessagingBackgroundService.queue.entries.toList()
        // Both background messages are queued in the order sent. The first is flagged false and
        // the second true.
        assertEquals(listOf(false, true), queued.map { it.value })
        // The queued intent carries the message bundle, marshalled to bytes, under "notification".
        // Unmarshalling and rewinding to position 0 lets readBundle restore it.
        val bytes = queued[1].key.getByteArrayExtra("notification")!!
        val parcel = Parcel.obtain().apply { unmarshall(bytes, 0, bytes.size); setDataPosition(0) }
        assertEquals("hi", parcel.readBundle()!!.getString("gcm.n.title"))
        // The background path also finishes the broadcast, and the observers still saw only m1.
        assertTrue(finished(second) && calls.size == 1)
    }

    @Test
    fun captureSubmitted() {
        val controller = CaptureController()
        // Kind 18 submits a capture for the 640x480 spec and tells the listener the started
        // config, whose width is logged.
        run(18, controller, FrameSpec(640, 480, 35), object : callbacks.CaptureListener {
            override fun onCaptureStarted(config: CaptureConfig?) { calls.add(config?.size?.width) }
        })
        // This constructor takes kind 19 last. It reports the result config, whose format 256
        // comes from the spec.
        DispatchRunnable(controller, null, FrameSpec(320, 240, 256), object : results.ResultListener {
            override fun onCaptureResult(config: CaptureConfig?) { calls.add(config?.format) }
        }, 19).run()
        assertEquals(listOf(640, 256), calls)
        // Both captures are kept as requests in submission order, with heights 480 and 240.
        assertEquals(listOf(480, 240), controller.requests.map { it?.size?.height })
    }

    @Test
    fun stageRunsOneRunnableByReadyFlag() {
        val stage = ProcessingStage { null }
        val surface = SurfaceStage { null }.apply { ready = true }
        // Kind 20 runs the first runnable if the stage is ready and the second otherwise. A new
        // stage is not ready, so "waiting" is logged.
        run(20, stage, Runnable { calls.add("ready") }, Runnable { calls.add("waiting") })
        // Kind 24 makes the same choice for a surface stage that has been marked ready.
        run(24, surface, Runnable { calls.add("ready") }, Runnable { calls.add("waiting") })
        assertEquals(listOf("waiting", "ready"), calls)
    }

    @Test
    fun processorAppliedCompleterSetOrFailed() {
        val done = Completer()
        // Applies the processor to the spec and completes the completer with null.
        DispatchRunnable(ProcessingStage { calls.add(it) }, CaptureSpec(1, 2), done).run()
        val failed = Completer()
        // An exception from the processor fails the completer instead of escaping run.
        DispatchRunnable(SurfaceStage { throw IllegalStateException("bad") }, CaptureSpec(3, 4), failed).run()
        assertEquals(listOf(CaptureSpec(1, 2)), calls)
        assertNull(done.future.get())
        // Future.get wraps the failure, so the original message is found on the cause.
        assertEquals("bad", runCatching { failed.future.get() }.exceptionOrNull()?.cause?.message)
    }

    @Test
    fun workerProcessesInput() {
        val worker = SchedulerWorker()
        val input = StageInput("in")
        // Kind 22 sends the input to the worker under the entry's value, "edge", as the key.
        run(22, worker, input, java.util.AbstractMap.SimpleEntry("config", "edge"))
        assertSame(input, worker.sent["edge"])
    }

    @Test
    fun webViewCertAndLoadingEventsSentOnlyForRegisteredHost() {
        val (messenger, instances) = DartMessenger() to InstanceManager()
        val registrar = TaggedHolder(messenger, instances, null as Any?, null, null, 0)
        val host = WebViewClientHost(WebViewClientApi(registrar))
        for (event in listOf("onReceivedClientCertRequest", "requestLoading")) {
            // The Dart-side handler decodes each message with the registrar's codec, logs the
            // event name followed by its arguments, and replies so the send completes.
            messenger.dart.setMessageHandler("dev.flutter.pigeon.webview_flutter_android.WebViewClient.$event") { message, reply ->
                calls.addAll(listOf(event) + registrar.getDelegate().decodeMessage(message as ByteBuffer) as List<*>)
                reply.reply(null)
            }
        }
        val view = WebView(app)
        // Proxy request whose equals is identity, which is enough for comparing lists. Other
        // methods return null.
        val request = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { proxy, method, args ->
            if (method.name == "equals") proxy === args[0] else null } as WebResourceRequest
        // The host is not yet in the instance manager, so no message reaches Dart.
        run(26, host, view, request)
        assertTrue(calls.isEmpty())
        // Registering the host lets the later events through.
        instances.addInstance(host)
        val cert = object : ClientCertRequest() {
            override fun getKeyTypes() = null; override fun getPrincipals() = null; override fun getHost() = ""; override fun getPort() = 0
            override fun proceed(key: PrivateKey?, chain: Array<X509Certificate>?) {}; override fun ignore() {}; override fun cancel() {}
        }
        // Kinds 25 and 26 send the client certificate request and loading events. Each message
        // carries the host, the view and the third argument.
        run(25, host, view, cert)
        run(26, host, view, request)
        assertEquals(listOf("onReceivedClientCertRequest", host, view, cert, "requestLoading", host, view, request), calls)
    }
}
