/*
 * Holds an integer kind plus five untyped slots whose meaning is set by whichever constructor
 * filled them, and each method casts the slots to the types that one constructor stored, so a
 * method works only on a holder built by its matching constructor. One set of members serves as a
 * subtitle timeline, with sorted event times and cue building. Another set runs batch collection
 * over an event channel and deque, where collectFlow drains items and handleError closes the
 * channel and flushes leftovers. Further members build request headers, request messaging tokens,
 * restore a topic queue, handle signal-generation callbacks, and route auth success and failure
 * callbacks by kind.
 */
package app.messaging

import app.ads.config.QueryConfig
import app.ads.query.QueryContext
import app.ads.runtime.AdsRuntime
import app.ads.signals.QueryInfo
import app.ads.signals.SignalGenerator
import app.atomic.AtomicFlag
import app.callbacks.EdgeCallback
import app.camera.config.CameraHandle
import app.camera.config.OutputSpec
import app.camera.config.SurfaceHandle
import app.camera.core.OutputTransform
import app.camera.core.RangeSpec
import app.camera.edge.SurfaceEdge
import app.camera.edge.SurfaceOutputFactory
import app.camera.graph.CameraRepository
import app.camera.graph.CaptureNode
import app.camera.graph.GraphSpec
import app.camera.node.DualNodeSpec
import app.camera.node.OutputPair
import app.camera.session.CameraMode
import app.camera.session.CameraProfile
import app.camera.session.SessionOptions
import app.camera.tasks.BatchHandler
import app.camera.tasks.CaptureSettings
import app.camera.tasks.LeftoverHandler
import app.camera.tasks.TaskCallback
import app.camera.tasks.TaskEvent
import app.camera.usecase.UseCaseGroup
import app.channels.EventChannel
import app.channels.FailedResult
import app.channels.ReceiveResult
import app.checks.Require
import app.collections.ItemDeque
import app.common.AppSignature
import app.common.LogConfig
import app.components.ComponentCreator
import app.components.ComponentSource
import app.components.QualifiedKey
import app.concurrent.CallbackRunner
import app.concurrent.FutureChains
import app.core.ResultHandler
import app.exec.InlineExecutor
import app.firebase.AppCheckSupport
import app.firebase.AppInstance
import app.functions.UnaryCallback
import app.gms.MessagingApiClient
import app.heartbeat.DefaultHeartbeatSource
import app.heartbeat.HeartbeatSource
import app.heartbeat.HeartbeatTask
import app.inject.Factory
import app.installations.InstallationsApi
import app.keys.KeyErrors
import app.lifecycle.LifecycleWrapper
import app.logging.AdsLog
import app.media.util.ArraySearch
import app.platform.ViewRegistry
import app.plugin.EngineBinding
import app.plugin.Messenger
import app.plugin.handlers.BindingAdapter
import app.plugin.handlers.CallHandler
import app.plugin.handlers.MessengerDelegate
import app.plugin.handlers.PluginSettings
import app.provide.ValueSource
import app.registry.RequestComponents
import app.saved.StateProvider
import app.scheduler.DefaultScheduler
import app.scheduler.WorkScheduler
import app.services.FlagRegistry
import app.services.TokenRpc
import app.state.MutableValueHolder
import app.state.ValueHolder
import app.store.EventStore
import app.subtitles.CueTimeline
import app.subtitles.cues.CueItem
import app.subtitles.cues.CueItemBuilder
import app.tokens.TokenStep
import app.transport.BackendRegistry
import app.util.AppLogger
import app.util.ChannelFactory
import app.util.ExecutorUtils
import numeric.MathUtils
import app.util.StatusFactory
import app.util.Threads
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.os.UserManager
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.Pair
import com.google.android.gms.common.api.b_2
import com.google.android.gms.common.api.g_2
import com.google.android.gms.internal.ads.bm
import com.google.android.gms.internal.ads.eg
import com.google.android.gms.internal.ads.fa1
import com.google.android.gms.internal.ads.hs0
import com.google.android.gms.internal.ads.ix
import com.google.android.gms.internal.ads.px
import com.google.android.gms.internal.ads.sf0
import com.google.android.gms.internal.ads.zm
import com.google.android.gms.internal.consent_sdk.c_2
import com.google.android.gms.internal.firebase_auth_api.e9_2
import com.google.android.gms.internal.firebase_auth_api.g0_2
import com.google.android.gms.internal.firebase_auth_api.g5_2
import com.google.android.gms.internal.firebase_auth_api.i_2
import com.google.android.gms.internal.firebase_auth_api.l1_2
import com.google.android.gms.internal.firebase_auth_api.m1_2
import com.google.android.gms.internal.firebase_auth_api.n1
import com.google.android.gms.internal.firebase_auth_api.o0_2
import com.google.android.gms.internal.firebase_auth_api.o4_2
import com.google.android.gms.internal.firebase_auth_api.q1
import com.google.android.gms.internal.firebase_auth_api.s2_2
import com.google.android.gms.internal.firebase_auth_api.w9_2
import com.google.android.gms.internal.firebase_auth_api.y1_2
import com.google.android.gms.internal.firebase_auth_api.y4_2
import com.google.android.gms.internal.firebase_auth_api.z0_2
import com.google.android.gms.internal.firebase_auth_api.z_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuthRegistrar
import java.net.HttpURLConnection
import java.security.GeneralSecurityException
import java.util.ArrayDeque
import java.util.Collections
import java.util.Objects
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledThreadPoolExecutor
import org.json.JSONException
import org.json.JSONObject

/**
 * The kind field is read only by zza_2 and k to choose a branch; every other method trusts the
 * caller to use the right constructor, and a wrong one throws ClassCastException or
 * NullPointerException at the first cast.
 */
class TaggedHolder private constructor(
    @JvmField
    val kind: Int,

    @JvmField
    var first: Any?,

    @JvmField
    var second: Any?,

    @JvmField
    var third: Any?,

    @JvmField
    var fourth: Any?,

    @JvmField
    var fifth: Any?,
) : CueTimeline, o0_2, fa1, Factory, ComponentCreator {

    /**
     * Kind 0 subtitle layout: first holds the root node, third the styles, fourth the regions and
     * fifth the image data; second is filled with the event times.
     */
    constructor(
        root: TextNode,
        styles: HashMap<*, *>,
        regions: HashMap<*, *>,
        imageData: HashMap<*, *>
    ) : this(
        0,
        root,
        null,
        null,
        regions,
        imageData
    ) {
        // unmodifiableMap returns a read-only view rather than a copy, so later changes the caller
        // makes to styles still show through in cuesAt.
        third = Collections.unmodifiableMap(styles);
        // A TreeSet sorts the times and drops repeats, so collected times {1000, 0, 500, 1000}
        // become [0, 500, 1000]; nextEventIndex's search depends on this ascending order.
        val times = TreeSet<Long>();
        root.collectEventTimes(times, false);
        second = times.toLongArray()
    }

    /**
     * Takes the slots in order and the kind last, which differs from the primary constructor's
     * kind-first order.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        kind: Int
    ): this(kind, first, second, third, fourth, fifth)

    /**
     * Unlike the constructor above, this one puts generator in fifth, query in first and config in
     * second.
     */
    constructor(
        generator: Any?,
        query: Any?,
        config: QueryConfig?,
        callback: Any?,
        event: Any?,
        kind: Int
    ): this(kind, query, config, callback, event, generator)

    /**
     * Kind 10 layout used by requestToken: second app, third installations, fourth rpc, fifth
     * metadata, and first a client created in the body.
     */
    constructor(context: Context, app: AppInstance, installations: InstallationsApi, rpc: TokenRpc, metadata: sf0): this(
        10,
        null,
        app,
        installations,
        rpc,
        metadata
    ) {
        first = MessagingApiClient(context, null, MessagingApiClient.apiKey, b_2.i, g_2.c)
    }

    /**
     * Kind 1 layout read by k and zza_2: first request, second user, third callback, fourth token,
     * fifth result. The service is only checked for null and is not stored.
     */
    constructor(request: c_2, callback: z_2, result: o0_2, user: n1, token: q1, service: e9_2): this(
        1,
        request,
        user,
        callback,
        token,
        result
    ) {
        Objects.requireNonNull(service)
    }

    /**
     * Kind 2 stores the same kinds of object at different positions from kind 1: first result,
     * second callback, third token, fourth request, fifth service. The kind 2 branches of k and
     * zza_2 read these positions.
     */
    constructor(request: c_2, callback: z_2, result: o0_2, token: q1, service: e9_2): this(
        2,
        result,
        callback,
        token,
        request,
        service
    )
    {
        Objects.requireNonNull(service)
    }

    /**
     * Kind 16: first binding, fourth context, fifth settings, second a call handler built over the
     * binding; third stays null until getDelegate fills it.
     */
    constructor(binding: EngineBinding, context: Context?, settings: PluginSettings?): this(
        16,
        binding,
        null,
        null,
        context,
        settings,
    ) {
        second = CallHandler(LifecycleWrapper(BindingAdapter(binding)));
    }

    /**
     * Kind 9 store: first is a copy of the given map, so later edits to the caller's map do not
     * reach it; third and fourth start as empty maps of holders that putValue updates.
     * StateProvider receives this while the constructor body is still running.
     */
    constructor(map: Map<*, *>): this(
        9,
        LinkedHashMap(map),
        LinkedHashMap<Any, Any>(),
        LinkedHashMap<Any, Any>(),
        LinkedHashMap<Any, Any>(),
        null,
    ){
        fifth = StateProvider(this, 3)
    }

    /**
     * Kind 4 layout used by addHeaders: first context, third the client version string, fourth
     * app. second is the signature cache and fifth the locale, and both start null. The null
     * checks run after the slots have already been assigned.
     */
    constructor(context: Context, app: AppInstance, clientVersion: String): this (
        4,
        context,
        null,
        "Android/Fallback/".plus(clientVersion),
        app,
        null,
    ) {
        Require.notNull(context)
        Require.notNull(app)
    }

    /**
     * All slots start null; build reports each slot that is still null when it is called.
     */
    constructor(kind: Int):this(
        kind,
        null,
        null,
        null,
        null,
        null
    )

    /**
     * Kind 11 topic queue: first preferences, second the preference key, third the separator,
     * fifth executor, and fourth a deque that loadQueue fills.
     */
    constructor(preferences: SharedPreferences, executor: ScheduledThreadPoolExecutor): this(
        11,
        preferences,
        "topic_operation_queue",
        ",",
        null,
        executor,
    ) {
        fourth = ArrayDeque<String>();
    }

    /**
     * Kind 15 layout consumed by createNode, with the repository in fourth and the options in
     * fifth.
     */
    constructor(useCases: UseCaseGroup, profile: CameraProfile, settings: CaptureSettings?, repository: CameraRepository, options: SessionOptions): this(
        15,
        useCases,
        profile,
        settings,
        repository,
        options
    )

    /**
     * Kind 17 batching layout: first leftover handler, second batch handler, third a flag starting
     * false, fourth the event channel and fifth the pending-item deque used by collectFlow and
     * handleError.
     */
    constructor(leftoverHandler: LeftoverHandler, batchHandler: BatchHandler): this(
        17,
        leftoverHandler,
        batchHandler,
        AtomicFlag.of(false),
        null,
        null
    ) {
        fourth = ChannelFactory.create(Int.MAX_VALUE, null, TaskCallback(this, 24), 2)
        fifth = ItemDeque();
    }

    /**
     * Kind 12: first node, second primary camera, third secondary camera.
     */
    constructor(primaryCamera: CameraHandle, secondaryCamera: CameraHandle, node: DualNodeSpec): this(
        12,
        node,
        primaryCamera,
        secondaryCamera,
        null,
        null
    )

    /**
     * Kind 14: first context, second binding, third callback, fourth view registry, fifth the last
     * argument.
     */
    constructor(context: Context, binding: EngineBinding, d: TaskCallback?, viewRegistry: ViewRegistry?, f: io.flutter.view.g0_2): this(
        14,
        context,
        binding,
        d,
        viewRegistry,
        f,
    )

    /**
     * Every null slot adds its property name to one message, so all missing properties are
     * reported together. With first and fifth null the message is "Missing required properties:
     * surface dynamicRange".
     */
    fun build(): OutputSpec? {
        var missing = if (first == null) { " surface" } else { "" };
        if (second == null) {
            missing = missing.plus(" sharedSurfaces");
        }
        if (third == null) {
            missing = missing.plus(" mirrorMode");
        }
        if (fourth == null) {
            missing = missing.plus(" surfaceGroupId");
        }
        if (fifth == null) {
            missing = missing.plus(" dynamicRange");
        }
        return if (!missing.isEmpty()) {
            // null is returned only if ResultHandler.fail returns normally.
            ResultHandler.fail("Missing required properties:" + missing)
            null
        } else {
            // Each slot must hold exactly the cast type; a slot of another type throws
            // ClassCastException here even though the null checks passed.
            OutputSpec(first as SurfaceHandle, second as List<*>, third as Int, fourth as Int, fifth as RangeSpec)
        }
    }


    /**
     * Reads the kind 15 slots, finds the camera whose id matches the profile's camera id in the
     * repository, and passes whether CameraMode supports that camera into the new node.
     */
    fun createNode(graph: GraphSpec, inputs: Map<*, *>, outputs: Map<*, *>): CaptureNode {
        val useCases = first as UseCaseGroup
        val profile = second as CameraProfile;
        val outputFormat = profile.outputFormat;
        val settings = third as CaptureSettings?;
        val options = fifth as SessionOptions;
        val repository = fourth as CameraRepository;
        val camera = repository.cameras.find(profile.cameraId);
        val modeSupported = CameraMode.isSupported(camera);
        return CaptureNode(graph, useCases, outputFormat, inputs, outputs, settings, options, modeSupported);
    }

    /**
     * All five slots must hold QualifiedKey values; they are passed in order with the source to
     * the registrar's component lambda.
     */
    override fun create(source: ComponentSource): Any? {
        return FirebaseAuthRegistrar.`_lambda$getComponents$0`(
            first as QualifiedKey, second as QualifiedKey, third as QualifiedKey, fourth as QualifiedKey, fifth as QualifiedKey, source
        )
    }

    /**
     * Builds one OutputTransform per camera from that edge's stream resolution and the matching
     * half of the entry key's OutputPair. The camera is passed only when the edge has a camera
     * transform. The output edge is then marked linked, and its provider's surface future is
     * turned into an output on the main thread.
     */
    fun linkOutputEdge(primaryCamera: CameraHandle, secondaryCamera: CameraHandle, primaryEdge: SurfaceEdge, secondaryEdge: SurfaceEdge, entry: Map.Entry<*, *>) {
        val value = entry.value as SurfaceEdge;
        AppLogger.debug("DualSurfaceProcessorNode", "     -> outputEdge = " + value);
        val primaryResolution = primaryEdge.streamSpec.resolution;
        val primaryCropRect = (entry.key as OutputPair).primary.cropRect;
        val primaryTransformCamera = if (primaryEdge.hasCameraTransform) { primaryCamera } else { null };
        val primaryRotation = (entry.key as OutputPair).primary.rotationDegrees;
        val primaryMirroring = (entry.key as OutputPair).primary.mirroring;
        val primaryTransform =  OutputTransform(primaryResolution, primaryCropRect, primaryTransformCamera, primaryRotation, primaryMirroring);
        val secondaryResolution =  secondaryEdge.streamSpec.resolution;
        val secondaryCropRect = (entry.key as OutputPair).secondary.cropRect;
        val secondaryTransformCamera = if (secondaryEdge.hasCameraTransform) { secondaryCamera } else { null };
        val secondaryRotation = (entry.key as OutputPair).secondary.rotationDegrees;
        val secondaryMirroring = (entry.key as OutputPair).secondary.mirroring;
        val secondaryTransform =  OutputTransform(secondaryResolution, secondaryCropRect, secondaryTransformCamera, secondaryRotation, secondaryMirroring);
        val format = (entry.key as OutputPair).primary.format;
        // These checks run before linked is set, so a call off the main thread, a closed edge or a
        // second link throws and leaves the edge unchanged.
        Threads.assertMainThread();
        value.checkNotClosed();
        MathUtils.checkState("Consumer can only be linked once.", !value.linked);
        value.linked = true;
        val provider = value.provider;
        // Both the transformation and the listener run on the main-thread executor; the listener's
        // callback receives this holder and the output edge.
        val outputFuture = FutureChains.transform(provider.surfaceFuture(), SurfaceOutputFactory(value, provider, format, primaryTransform, secondaryTransform), ExecutorUtils.mainThread());
        outputFuture.addListener(CallbackRunner(0, outputFuture, EdgeCallback(this, value, 9, false)), ExecutorUtils.mainThread());
    }

    /**
     * Returns true when the channel accepted the event and false when trySend failed, for example
     * after handleError has closed the channel.
     */
    fun isNotSuspended(event: TaskEvent): Boolean {
        return (fourth as EventChannel).trySend(event) !is FailedResult;
    }

    fun addHeaders(connection: HttpURLConnection) {
        val e = fourth as AppInstance
        // With clientVersion "X", the third slot holds "Android/Fallback/X", so the header becomes
        // "Android/Fallback/X/FirebaseCore-Android".
        val s1 = (third as String?) + "/FirebaseCore-Android"

        // The app signature is built once from the context and cached in second for later
        // requests.
        if (second == null) {
            second = AppSignature(first as Context)
        }

        connection.setRequestProperty("X-Android-Package", (second as AppSignature).packageName);
        connection.setRequestProperty("X-Android-Cert", (second as AppSignature).certificate);
        connection.setRequestProperty("Accept-Language", w9_2.r());
        connection.setRequestProperty("X-Client-Version", s1);
        connection.setRequestProperty("X-Firebase-Locale", fifth as String?);
        // The app is checked to be active before its options and components are read.
        e.ensureActive()
        connection.setRequestProperty("X-Firebase-GMPID", e.options.applicationId);
        // The heartbeat header is an empty string while the device user is locked; otherwise it is
        // computed on the source's executor. Tasks.await blocks, and it throws if called on the
        // main thread, so this method must run on a background thread. Any wait failure leaves the
        // header null.
        val g0_ = e.get(RequestComponents::class.java)
        var s2: String?;
        if (g0_ != null) {
            val g_ = g0_.heartbeatProvider.get() as HeartbeatSource?
            if (g_ != null) {
                try {
                    val e_ = g_ as DefaultHeartbeatSource;
                    s2 = Tasks.await(
                        if (!e_.context.getSystemService(UserManager::class.java)!!.isUserUnlocked) {
                            Tasks.forResult("")
                        } else {
                            Tasks.call(e_.executor, HeartbeatTask(e_, 0))
                        }
                    )
                } catch (e1: ExecutionException) {
                    Log.w("LocalRequestInterceptor", "Unable to get heartbeats: " + e1.message)
                    s2 = null
                } catch (e1: InterruptedException) {
                    Log.w("LocalRequestInterceptor", "Unable to get heartbeats: " + e1.message)
                    s2 = null
                }
            } else {
                s2 = null
            }
        } else {
            s2 = null
        }
        connection.setRequestProperty("X-Firebase-Client", s2);
        // With no request components or no App Check provider, the locale in fifth is cleared
        // after use, so a later request sends no locale unless it is set again.
        val g0_1 = e.get(RequestComponents::class.java)
        if (g0_1 == null || g0_1.appCheckProvider.get() == null) {
            if (!TextUtils.isEmpty(null)) {
                connection.setRequestProperty("X-Firebase-AppCheck", null);
            }
            fifth = null;
            return;
        }
        AppCheckSupport.missing()
    }

    /**
     * Failure callback for signal generation. Whether the error is reported sampled or in full
     * depends on a flag. The error is recorded on the tracker when one exists, and the message is
     * then forwarded to the callback in third.
     */
    override fun zza(e: Throwable) {
        var message = e.message

        if (FlagRegistry.instance.flags.read(bm.T8) as Boolean) {
            AdsRuntime.instance.errorReporter.reportSampled("SignalGeneratorImpl.generateSignals", e)
        } else {
            AdsRuntime.instance.errorReporter.report("SignalGeneratorImpl.generateSignals", e)
        }

        val ls = SignalGenerator.openTracker(
            first as QueryContext, second as px
        )
        // The tracker gets the failure only when the flag read through zm.e is true and
        // openTracker returned a tracker.
        if (zm.e.o() as Boolean && ls != null) {
            val e1 = fourth as hs0
            e1.b(e)
            e1.a(false)
            ls.a(e1)
            ls.h()
        }
        // With no callback in third, nothing is delivered, although the error has already been
        // reported and tracked.
        val d = third as ix? ?: return

        try {
            // Every message except that exact text gets a prefix: "timeout" becomes "Internal
            // error. timeout", and a null message becomes "Internal error. null" through string
            // concatenation.
            if ("Unknown format is no longer supported." != message) {
                message = "Internal error. " + message
            }
            d.zza(message)
        } catch (e1: RemoteException) {
            LogConfig.level
            AdsLog.logException("", e1)
        }
    }

    /**
     * Success callback for signal generation. It marks signals as requested, stops with a
     * "disabled" message when the N8 flag is off, and otherwise validates the query info and adds
     * the count and identifier extras before delivering the signals.
     */
    override fun zzb(o: Any?) {
        val d = third as ix?
        val e = fourth as hs0
        val b1 = first as QueryContext
        val f = fifth as SignalGenerator
        val ab = f.signalsRequested
        val a = o as QueryInfo?
        val ls = SignalGenerator.openTracker(b1, second as px)
        // The requested flag is set before the enabled check, so it is true even when generation
        // turns out to be disabled.
        ab.set(true)

        if (!(FlagRegistry.instance.flags.read(bm.N8) as Boolean)) {
            if (d != null) {
                try {
                    d.zza("QueryInfo generation has been disabled.")
                } catch (e1: RemoteException) {
                    val s1 = "QueryInfo generation has been disabled.".plus(e1.toString())
                    LogConfig.level
                    AdsLog.logWarning(s1)
                }
            }

            // The disabled path returns before the try block, so it flushes the tracker itself
            // instead of relying on the finally block.
            if (zm.e.o() as Boolean && ls != null) {
                e.z("QueryInfo generation has been disabled.")
                e.a(false)
                ls.a(e)
                ls.h()
            }

            return
        }

        try {
            // A null query info counts as success and delivers three nulls to the callback.
            if (a == null) {
                d?.Z2(null, null, null)
                e.a(true)
                return
            }

            val requestJson = try {
                JSONObject(a.requestJson)
            } catch (e3: JSONException) {
                LogConfig.level
                AdsLog.logError("Failed to create JSON object from the request string.")
                if (d != null) {
                    d.zza("Internal error for request JSON: " + e3.toString())
                }
                e.b(e3)
                e.a(false)
                AdsRuntime.instance.errorReporter.report("SignalGeneratorImpl.generateSignals.onSuccess", e3)
                return
            }

            // optString with an "" default treats a missing request_id the same as an empty one.
            if (TextUtils.isEmpty(requestJson.optString("request_id", ""))) {
                LogConfig.level
                AdsLog.logError("The request ID is empty in request JSON.")
                d?.zza("Internal error: request ID is empty in request JSON.")
                e.z("Request ID empty")
                e.a(false)
                return
            }

            val d1 = a.extras
            val z1 = f.includeCount
            val s1 = f.identifierKey
            val s2 = f.countKey

            // getInt returns -1 when the count key is missing, which triggers the insert: for
            // extras without the key and a counter at 7, the key is set to 7. A stored value that
            // already equals -1 is overwritten the same way.
            if (z1 && d1 != null && d1.getInt(s2, -1) == -1) {
                d1.putInt(s2, f.counter.get())
            }
            if (f.includeIdentifier && d1 != null && TextUtils.isEmpty(d1.getString(s1))) {
                // The identifier is computed once and cached on the generator, so later requests
                // reuse it.
                if (TextUtils.isEmpty(f.identifier)) {
                    f.identifier = AdsRuntime.instance.util.computeIdentifier(f.context, f.sdkInfo.version)
                }
                d1.putString(s1, f.identifier)
            }

            d?.Z2(a.signals, d1, a.requestJson)
            e.a(true)
        } catch (e2: RemoteException) {
            e.b(e2)
            e.a(false)
            LogConfig.level
            AdsLog.logException("", e2)
            AdsRuntime.instance.errorReporter.report("SignalGeneratorImpl.generateSignals.onSuccess", e2)
        } finally {
            // The tracker is flushed on every path once signals were enabled.
            if (zm.e.o() as Boolean && ls != null) {
                ls.a(e)
                ls.h()
            }
        }
    }

    companion object {
        @JvmStatic
        fun loadQueue(preferences: SharedPreferences, executor: ScheduledThreadPoolExecutor): TaggedHolder {
            val h1 = TaggedHolder(preferences, executor)
            synchronized(h1.fourth as ArrayDeque<String>) {
                (h1.fourth as ArrayDeque<String>).clear()
                val string = (h1.first as SharedPreferences).getString(h1.second as String, "") ?: ""

                // A stored string that is empty or has no separator leaves the queue empty.
                if (TextUtils.isEmpty(string) || !string.contains(h1.third as String)) {
                    return h1
                }

                // The separator is used as a regular expression; "," has no special meaning there.
                // Kotlin's split keeps empty pieces, so "a,,b," gives ["a", "", "b", ""], and the
                // loop below keeps only a and b.
                val entries = string.split(Regex(h1.third as String))
                if (entries.isEmpty()) {
                    Log.e(
                        "FirebaseMessaging",
                        "Corrupted queue. Please check the queue contents and item separator provided"
                    )
                }

                entries.forEach { s ->
                    if (!TextUtils.isEmpty(s)) {
                        (h1.fourth as ArrayDeque<String>).add(s)
                    }
                }
            }
            return h1
        }

        @JvmStatic
        fun taskException(task: Task<*>): Exception? {
            if (task.exception != null) {
                return task.exception
            }
            return ExecutionException(RuntimeException("Unexpected Error"))
        }

        @JvmStatic
        fun logError(e: Throwable) {
            Log.e(
                "WebChromeClientImpl",
                e.javaClass.simpleName + ", Message: " + e.message + ", Stacktrace: "
                        + Log.getStackTraceString(e)
            )
        }

        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun createSerialization(s1: String, s2_: s2_2, y4_: y4_2, g5_: g5_2, integer: Int?): TaggedHolder? {
            val e = g5_2.e
            if (integer != null && g5_ == e) {
                KeyErrors.fail("Cannot set idRequirement for OutputPrefixType RAW")
            } else {
                if (integer != null || g5_ == e) {
                    for (i1 in 0 until s1.length) {
                        val charAt = s1[i1]
                        // Only printable ASCII from '!' to '~' is allowed, so "a b" fails at
                        // position 1 because a space is below '!'.
                        if (charAt < '!' || charAt > '~') {
                            throw GeneralSecurityException(
                                "typeURL " + s1 + " contains non-ascii character at position " + i1
                            )
                        }
                    }
                    return TaggedHolder(s1, s2_, y4_, g5_, integer, 5)
                }
                KeyErrors.fail("Cannot have null idRequirement unless OutputPrefixType is RAW")
            }
            // null is reached only when KeyErrors.fail returns instead of throwing.
            return null
        }

        /**
         * Receives items from the channel and hands them to the batch handler in batches,
         * draining everything already queued before each call.
         */
        @JvmStatic
        suspend fun collectFlow(h1: TaggedHolder): Nothing {
            val e = h1.fourth as EventChannel
            val f = h1.fifth as ItemDeque
            try {
                while (true) {
                    // Suspends until at least one item arrives, so the handler is never called
                    // with an empty deque at the start of a round.
                    f.addLast(e.receive())
                    while (true) {
                        // tryReceive drains all items already queued without suspending; the loop
                        // stops at the first FailedResult.
                        var o = e.tryReceive()
                        while (o !is FailedResult) {
                            ReceiveResult.ensureValue(o)
                            f.addLast(o)
                            o = e.tryReceive()
                        }
                        // The size before the call shows whether the handler removed anything. For
                        // example, if 5 items are queued and the handler takes 3, the remaining 2
                        // stay, newly arrived items are drained and the handler runs again.
                        val a2 = f.size
                        (h1.second as BatchHandler).invoke(f)
                        // Wait for new items when nothing was taken or nothing is left.
                        if (a2 == f.size || f.isEmpty()) {
                            break
                        }
                    }
                }
            } catch (e2: Throwable) {
                // Any failure, including cancellation, closes the channel and hands leftovers to
                // the leftover handler before it is rethrown; throwing is the only way out of the
                // loop, which is why the return type is Nothing.
                h1.handleError(e2)
                throw e2
            }
        }
    }

    /**
     * Routes a failure message by kind: kind 1 to the result in fifth, kind 2 to the result in
     * first, and any other kind to the callback in fourth as a status built from the message.
     */
    override fun zza_2(s1: String) {
        when (kind) {
            1 -> {
                (fifth as o0_2).zza_2(s1)
                return
            }
            2 -> {
                (first as o0_2).zza_2(s1)
                return
            }
            else -> {
                val status = StatusFactory.fromMessage(s1)
                (fourth as z_2).b(status)
                return
            }
        }
    }

    fun handleError(e: Throwable) {
        val f = fifth as ItemDeque
        val e1 = fourth as EventChannel

        // Draining and flushing happen only when closeWith returns true; otherwise the channel and
        // the deque are left as they are.
        if (e1.closeWith(false, e)) {
            var o = e1.tryReceive()

            while (o !is FailedResult) {
                ReceiveResult.ensureValue(o)
                f.addLast(o)

                o = e1.tryReceive()
            }

            if (!f.isEmpty()) {
                (first as UnaryCallback).invoke(ArrayList<Any?>(f))
                f.clear()
            }
        }
    }

    /**
     * Stores the value in the map in first, then pushes it to any holder registered under the same
     * key in third or fourth. Keys with no holder are only stored.
     */
    fun putValue(o: Any?, s1: String) {
        (first as LinkedHashMap<String, Any?>)[s1] = o

        val r1 = (third as LinkedHashMap<String, Any?>)[s1] as ValueHolder?
        if (r1 != null) {
            (r1 as MutableValueHolder).update(o)
        }

        val r2 = (fourth as LinkedHashMap<String, Any?>)[s1] as ValueHolder?
        if (r2 != null) {
            (r2 as MutableValueHolder).update(o)
        }
    }

    fun isInstallationIdEnabled(): Boolean {
        val c1 = second as AppInstance
        // The app must be active before its context is read.
        c1.ensureActive()
        val a2 = c1.context
        try {
            val packageManager = a2.packageManager
            if (packageManager != null) {
                // GET_META_DATA is needed for metaData to be filled. The setting is false when the
                // key is absent.
                val applicationInfo = packageManager.getApplicationInfo(a2.packageName, PackageManager.GET_META_DATA)
                val metaData = applicationInfo.metaData
                if (metaData != null && metaData.containsKey("firebase_messaging_installation_id_enabled")) {
                    return applicationInfo.metaData.getBoolean("firebase_messaging_installation_id_enabled")
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // An unknown package leaves the setting disabled.
        }
        return false
    }

    /**
     * When the installation id is enabled and the metadata value d() is at least 261200000, the
     * installation id is fetched and passed through two TokenStep continuations on a dedicated
     * single-thread executor. Otherwise the rpc sends the request directly and maps its result
     * inline.
     */
    fun requestToken(): Task<*> {
        val h1 = isInstallationIdEnabled();

        if (h1 && (fifth as sf0).d() >= 261200000) {
            // A new executor is created on each call that takes this branch.
            val service =
                Executors.newSingleThreadExecutor(eg("Firebase-Messaging-Network-Io"))

            return (third as InstallationsApi).getId()
                .continueWithTask(service, TokenStep(this, service, 1))
                .continueWithTask(service, TokenStep(this, service, 0))
        }
        val e = fourth as TokenRpc
        return e.request(sf0.b(e.app as AppInstance), Bundle(), h1).continueWith(InlineExecutor(1), ResultHandler(e))
    }

    /**
     * Inside an Activity, runOnUiThread runs the runnable at once if the caller is already on the
     * UI thread. Any other or null context always posts to the main looper, so the runnable runs
     * later even when called from the main thread.
     */
    fun runOnMainThread(runnable: Runnable) {
        val ctx = fourth as Context?
        if (ctx is Activity) {
            ctx.runOnUiThread(runnable)
        } else {
            Handler(Looper.getMainLooper()).post(runnable)
        }
    }

    /**
     * Counts distinct event times, because the constructor removed duplicates.
     */
    override fun eventCount(): Int {
        val j_ = second as LongArray
        return j_.size;
    }

    /**
     * The delegate is created on first use and cached in third, so later calls return the same
     * instance.
     */
    fun getDelegate(): Messenger {
        if (third == null) {
            third = MessengerDelegate(this)
        }
        return (third as Messenger)
    }

    /**
     * Resolves all five providers on every call and returns a new DefaultScheduler each time;
     * fourth and fifth are both expected to yield an EventStore.
     */
    override fun get(): Any {
        val executor = (first as ValueSource).get() as Executor
        val backendRegistry = (second as ValueSource).get() as BackendRegistry
        val workScheduler = (third as ValueSource).get() as WorkScheduler
        val eventStore = (fourth as ValueSource).get() as EventStore
        val guard = (fifth as ValueSource).get() as EventStore
        return DefaultScheduler(executor, backendRegistry, workScheduler, eventStore, guard)
    }

    /**
     * Builds the cues shown at a time. Image cues come first, one per region and image pair with
     * known image data, and text cues follow in the sorted key order of the TreeMap. Each text cue
     * is cleaned of removed spans and stray whitespace before its region's layout is applied.
     */
    override fun cuesAt(time: Long): List<*> {
        val root = first as TextNode;
        val styles = third as Map<*, *>;
        val e = fourth as HashMap<Any?, Any?>
        val imageData = fifth as HashMap<Any?, Any?>

        // Gather the bitmaps that need to be drawn.
        val arrayList = ArrayList<Any?>();
        root.collectImages(time, root.regionId, arrayList);

        // Gather the spannable text that need to be drawn.
        val map2 = TreeMap<Any?, Any?>();
        root.collectText(time, false, root.regionId, map2);
        root.applyStyles(time, styles, e, root.regionId, map2);

        // Store the final cues & return them.
        val arrayList2 = ArrayList<Any?>();
        for (i in arrayList) {
            val pair = i as Pair<*, *>;
            // Pairs whose image id has no entry in the image data are skipped without a cue.
            val s2 = imageData.get(pair.second) as String? ?: continue
            val decode = Base64.decode(s2, Base64.DEFAULT);
            val decodeByteArray =
                BitmapFactory.decodeByteArray(decode, 0, decode.size);
            // The region id must be present in the regions map; a missing entry makes this cast
            // throw.
            val f_ = e.get(pair.first) as TextRegion
            arrayList2.add(CueItem(
                null, null, null, decodeByteArray, f_.line, 0, f_.lineAnchor, f_.position, 0, CueItem.TYPE_UNSET, CueItem.DIMEN_UNSET, f_.width, f_.height, false, Color.BLACK, f_.verticalType, 0.0f, 0
            ))
        }

        for (k0 in map2.entries) {
            val f_ = e.get(k0.key) as TextRegion
            val value = k0.value as CueItemBuilder

            val spannableStringBuilder = value.text as SpannableStringBuilder
            // Text covered by a RemovedTextSpan is deleted before the whitespace passes, so spaces
            // left around the deleted text are cleaned up as well.
            for (it in spannableStringBuilder.getSpans(0, spannableStringBuilder.length, RemovedTextSpan::class.java)) {
                spannableStringBuilder.replace(spannableStringBuilder.getSpanStart(it), spannableStringBuilder.getSpanEnd(it), "")
            }

            // Collapse runs of spaces into a single space.
            var i = 0
            while (i < spannableStringBuilder.length) {
                if (spannableStringBuilder[i] == ' ') {
                    var i2 = i + 1;
                    while (i2 < spannableStringBuilder.length && spannableStringBuilder[i2] == ' ') {
                        i2++;
                    }
                    val i3 = i2 - (i + 1)
                    if (i3 > 0) {
                        // For "a   b", i is 1 and i2 is 4, so i3 is 2 and delete(1, 3) leaves "a
                        // b".
                        spannableStringBuilder.delete(i, i3 + i)
                    }
                }
                i++
            }

            // After collapsing, at most one leading space can remain, so deleting one character is
            // enough.
            if (spannableStringBuilder.length > 0 && spannableStringBuilder[0] == ' ') {
                spannableStringBuilder.delete(0, 1)
            }

            // Drop spaces that follow a line break.
            var i4 = 0
            while (i4 < spannableStringBuilder.length - 1) {
                if (spannableStringBuilder[i4] == '\n' && spannableStringBuilder[i4 + 1] == ' ') {
                    // Runs were already collapsed, so removing one space after each newline is
                    // enough: "x\n y" becomes "x\ny".
                    spannableStringBuilder.delete(i4 + 1, i4 + 2)
                }
                i4++
            }

            if (spannableStringBuilder.length > 0 && spannableStringBuilder[spannableStringBuilder.length - 1] == ' ') {
                spannableStringBuilder.delete(spannableStringBuilder.length - 1, spannableStringBuilder.length)
            }

            // Drop spaces that precede a line break.
            var i5 = 0
            while (i5 < spannableStringBuilder.length - 1) {
                val i6 = i5 + 1;
                if (spannableStringBuilder[i5] == ' ' && spannableStringBuilder[i6] == '\n') {
                    // delete(i5, i6) removes the single space before the newline: "x \ny" becomes
                    // "x\ny".
                    spannableStringBuilder.delete(i5, i6)
                }
                i5++
            }

            // Only one trailing newline is removed.
            if (spannableStringBuilder.length > 0 && spannableStringBuilder[spannableStringBuilder.length - 1] == '\n') {
                spannableStringBuilder.delete(spannableStringBuilder.length - 1, spannableStringBuilder.length)
            }

            // The region's layout values replace whatever the builder already held for these
            // fields.
            value.line = f_.line
            value.lineType = f_.lineType
            value.lineAnchor = f_.lineAnchor
            value.position = f_.position
            value.size = f_.width
            value.textSize = f_.textSize
            value.textSizeType = f_.textSizeType
            value.verticalType = f_.verticalType
            arrayList2.add(value.build())
        }

        return arrayList2;
    }

    override fun nextEventIndex(time: Long): Int {
        val j_ = second as LongArray
        // The search relies on the ascending, duplicate-free times that the constructor stored.
        val b2 = ArraySearch.ceilIndex(j_, time, false)
        // The result is -1 when every stored time is before the given one.
        return if (b2 < j_.size) b2 else -1
    }

    /**
     * The index must be in 0 until eventCount(); anything else throws
     * ArrayIndexOutOfBoundsException.
     */
    override fun eventTime(index: Int): Long {
        val j_ = second as LongArray;
        return j_[index];
    }

    /**
     * Success callback routed by kind. Kind 1 applies the request to the stored user and delivers
     * the result. Kind 2 and all other kinds take the first user from the response and pass it on
     * through e9_2.x. An empty user list is reported as a failure.
     */
    override fun k(g0_: g0_2) {
        when(kind) {
            1 -> {
                val c1 = second as n1
                val y1_ = g0_ as y1_2
                val b1 = (first) as c_2
                Require.notEmpty("EMAIL")
                val m1_ = b1.Y as m1_2
                // For EMAIL, and likewise DISPLAY_NAME and PHOTO_URL below, a name in the
                // request's set clears the user's field; otherwise a non-null request value
                // replaces the field and a null one leaves it unchanged.
                if (m1_.a.contains("EMAIL")) {
                    c1.b = null
                } else {
                    val email = b1.d as String?
                    if (email != null) {
                        c1.b = email;
                    }
                }

                Require.notEmpty("DISPLAY_NAME");
                if (m1_.a.contains("DISPLAY_NAME")) {
                    c1.d = null;
                } else {
                    val displayName = b1.c as String?;
                    if (displayName != null) {
                        c1.d = displayName;
                    }
                }

                Require.notEmpty("PHOTO_URL");
                if (m1_.a.contains("PHOTO_URL")) {
                    c1.e = null;
                } else {
                    val photoUrl = b1.X as String?;
                    if (photoUrl != null) {
                        c1.e = photoUrl;
                    }
                }

                if (!TextUtils.isEmpty(b1.e as String?)) {
                    val bytes = "redacted".toByteArray()
                    Require.notEmpty(Base64.encodeToString(bytes, Base64.DEFAULT))
                }

                Require.notEmpty("delete_passkey");
                // When delete_passkey is in the set, the user's m field is set to o4_2.e.
                if (m1_.a.contains("delete_passkey")) {
                    z0_2.b
                    val status = o4_2.e;
                    Require.notNull(status)
                    c1.m = status;
                }


                // The user's list is replaced by a new m1_2 holding the response's entries, or
                // nothing when the response has none.
                val b2 = y1_.b
                val arrayList = if (b2 != null) b2.a else null
                val list = if (arrayList != null) arrayList else ArrayList();
                val updated = m1_2()
                c1.f = updated;
                updated.a.addAll(list);

                val d = third as z_2;
                var e = fourth as q1
                Require.notNull(e);

                val c2 = y1_.c
                val d1 = y1_.d;

                // A new q1 is built only when both response values are non-empty, and it keeps d
                // from the old one; otherwise the stored q1 is passed unchanged.
                if (!TextUtils.isEmpty(c2) && !TextUtils.isEmpty(d1)) {
                    e = q1(d1, c2, y1_.e, e.d)
                }

                d.o(e, c1);
                return;
            }
            2 -> {
                val b1 = (first) as o0_2;
                val a2 = (g0_ as l1_2).a.a;

                // A null or empty list goes to the result as "No users".
                if (a2 != null && a2.isNotEmpty()) {
                    val f = fifth as e9_2;
                    val c1 = (second) as z_2;
                    val e1 = third as q1
                    val a3 = a2.get(0) as n1
                    val e2 = fourth as c_2
                    e9_2.x(e2, c1, b1, a3, e1, f);
                    return;
                }

                b1.zza_2("No users");
                return;
            }
            else -> {
                val b1 = first as i_2
                val a4 = (g0_ as l1_2).a.a;

                if (a4 != null && a4.isNotEmpty()) {
                    val a5 = a4.get(0) as n1
                    // A new c_2 gets b from the stored q1 and has the string in third added to its
                    // Z list before being passed on with the callback in fourth.
                    val c_ = c_2(5)
                    val b2 = (second as q1).b;
                    Require.notEmpty(b2);
                    c_.b = b2;

                    val s2 = third as String;
                    Require.notEmpty(s2);
                    (c_.Z as m1_2).a.add(s2);

                    val f2 = (fifth as i_2).d
                    e9_2.x(c_, fourth as z_2, b1, a5, second as q1, f2);
                    return;
                }

                // This branch's message ends with a period, unlike the kind 2 message.
                b1.zza_2("No users.");
                return;
            }
        }
    }
}
