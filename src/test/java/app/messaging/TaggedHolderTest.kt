package app.messaging

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Looper
import android.util.Base64
import android.util.Size
import android.view.Surface
import app.ads.config.QueryConfig
import app.ads.query.QueryContext
import app.ads.signals.QueryInfo
import app.ads.signals.SignalGenerator
import app.camera.config.CameraHandle
import app.camera.config.SurfaceHandle
import app.camera.core.RangeSpec
import app.camera.edge.SurfaceEdge
import app.camera.graph.CameraRepository
import app.camera.graph.GraphSpec
import app.camera.node.DualNodeSpec
import app.camera.node.OutputPair
import app.camera.session.CameraProfile
import app.camera.session.SessionOptions
import app.camera.usecase.UseCaseGroup
import app.core.ResultHandler
import app.firebase.AppInstance
import app.firebase.AppOptions
import app.gms.MessagingApiClient
import app.heartbeat.DefaultHeartbeatSource
import app.installations.InstallationsApi
import app.registry.RequestComponents
import app.services.FlagRegistry
import app.services.TokenRpc
import app.subtitles.cues.CueItem
import app.webview.InstanceManager
import com.google.android.gms.common.api.b_2
import com.google.android.gms.common.api.g_2
import com.google.android.gms.internal.ads.bm
import com.google.android.gms.internal.ads.hs0
import com.google.android.gms.internal.ads.ix
import com.google.android.gms.internal.ads.sf0
import com.google.android.gms.internal.firebase_auth_api.g5_2
import com.google.android.gms.internal.firebase_auth_api.s2_2
import com.google.android.gms.internal.firebase_auth_api.y4_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.common.util.concurrent.SettableFuture
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.GeneralSecurityException
import java.util.AbstractMap
import java.util.ArrayDeque
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.function.Supplier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class TaggedHolderTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun node(tag: String, text: String? = null, start: Long = Long.MIN_VALUE, end: Long = Long.MAX_VALUE,
                     styles: List<String> = emptyList(), region: String = "", image: String? = null,
                     vararg children: TextNode) = TextNode(tag, text, start, end, styles, region, image, children.toList())

    @Test
    fun subtitleCuesTrimTextAndDecodeImages() {
        val paragraph = node("p", start = 1000, end = 3000, children = arrayOf(
            node("", "  a   b "), node("br"), node("", " c"), node("span", styles = listOf("cut"), children = arrayOf(node("", "x")))))
        val body = node("body", children = arrayOf(paragraph, node("image", start = 2000, end = 4000, region = "top", image = "logo")))
        val region = TextRegion(0.1f, 0, 0, 0.5f, 0.8f, 0.2f, 1, 0.05f, Int.MIN_VALUE)
        val png = ByteArrayOutputStream()
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png)
        val holder = TaggedHolder(body, hashMapOf("cut" to TextNode.Style(false, false, false, true)),
            hashMapOf("" to region, "top" to region), hashMapOf("logo" to Base64.encodeToString(png.toByteArray(), 0)))

        assertEquals(2, holder.eventCount())
        assertEquals(1000L, holder.eventTime(0))
        assertEquals(1, holder.nextEventIndex(1000))
        assertEquals(-1, holder.nextEventIndex(3000))
        val cues = holder.cuesAt(2500).map { it as CueItem }
        assertNotNull(cues[0].bitmap)
        assertEquals(0.8f, cues[0].size)
        assertEquals("a b\nc", cues[1].text.toString())
        assertEquals(0.1f, cues[1].line)
        assertTrue(holder.cuesAt(3500).all { (it as CueItem).bitmap != null })
    }

    @Test
    fun topicQueueLoadsNonEmptyEntries() {
        val preferences = context.getSharedPreferences("queue", Context.MODE_PRIVATE)
        val executor = ScheduledThreadPoolExecutor(1)
        preferences.edit().putString("topic_operation_queue", "a,,b,").commit()
        assertEquals(listOf("a", "b"), (TaggedHolder.loadQueue(preferences, executor).fourth as ArrayDeque<*>).toList())
        preferences.edit().putString("topic_operation_queue", "a").commit()
        assertTrue((TaggedHolder.loadQueue(preferences, executor).fourth as ArrayDeque<*>).isEmpty())
        executor.shutdown()
    }

    @Test
    fun requestHeadersCarryAppAndHeartbeat() {
        val heartbeat = DefaultHeartbeatSource(context, Executor { it.run() }, "agent-1")
        val app = AppInstance.initialize(context, AppOptions("1:123:android:abc"), "headers",
            RequestComponents(Supplier { heartbeat }, Supplier { null }))
        val holder = TaggedHolder(context, app, "X")
        holder.fifth = "de-DE"
        val connection = URL("http://localhost/").openConnection() as HttpURLConnection

        holder.addHeaders(connection)
        assertEquals(context.packageName, connection.getRequestProperty("X-Android-Package"))
        assertEquals("Android/Fallback/X/FirebaseCore-Android", connection.getRequestProperty("X-Client-Version"))
        assertEquals("1:123:android:abc", connection.getRequestProperty("X-Firebase-GMPID"))
        assertEquals("de-DE", connection.getRequestProperty("X-Firebase-Locale"))
        val client = String(Base64.decode(connection.getRequestProperty("X-Firebase-Client"), Base64.URL_SAFE))
        assertTrue(client, client.contains("agent-1"))
        assertNull(holder.fifth)

        app.delete()
        assertThrows(IllegalStateException::class.java) { holder.addHeaders(connection) }
        assertThrows(IllegalStateException::class.java) { AppInstance.named("headers") }
    }

    @Test
    fun messagingTokenFollowsInstallationIdSwitch() {
        val packages = shadowOf(context.packageManager)
        packages.installPackage(PackageInfo().apply {
            packageName = "com.google.android.gms"
            @Suppress("DEPRECATION")
            versionCode = 261200000
            applicationInfo = ApplicationInfo().apply { packageName = "com.google.android.gms" }
        })
        val app = AppInstance.initialize(context, AppOptions("1:123:android:abc"), "token")
        val installations = InstallationsApi(context)
        val rpc = TokenRpc(app, MessagingApiClient(context, null, MessagingApiClient.apiKey, b_2.i, g_2.c))
        val holder = TaggedHolder(context, app, installations, rpc, sf0(context))
        assertEquals("123:1:123:android:abc", Tasks.await(holder.requestToken()))

        packages.getInternalMutablePackageInfo(context.packageName).applicationInfo!!.metaData =
            Bundle().apply { putBoolean("firebase_messaging_installation_id_enabled", true) }
        assertTrue(holder.isInstallationIdEnabled())
        assertEquals("123:" + Tasks.await(installations.getId()), Tasks.await(holder.requestToken()))

        val failed = ResultHandler(rpc)
        val error = assertThrows(IOException::class.java) { failed.then(Tasks.forResult(Bundle().apply { putString("error", "INVALID_SENDER") })) }
        assertEquals("INVALID_SENDER", error.message)
        app.delete()
    }

    private class Callback : ix {
        val errors = ArrayList<String?>()
        var signals: Array<Any?>? = null
        override fun zza(error: String?) { errors.add(error) }
        override fun Z2(signals: String?, extras: Bundle?, requestJson: String?) { this.signals = arrayOf(signals, extras, requestJson) }
    }

    private fun adHolder(callback: Callback, event: hs0, query: QueryContext) =
        TaggedHolder(SignalGenerator(context, SignalGenerator.SdkInfo("1.0"), true, "count", true, "id"), query, QueryConfig("unit"), callback, event, 0)

    @Test
    fun adSignalsReachCallbackWithCountAndIdentifier() {
        val callback = Callback()
        val event = hs0()
        val query = QueryContext(true)
        adHolder(callback, event, query).zzb(QueryInfo("sig", """{"request_id":"r1"}""", Bundle()))
        val extras = callback.signals!![1] as Bundle
        assertEquals("sig", callback.signals!![0])
        assertEquals(0, extras.getInt("count", -1))
        assertEquals(64, extras.getString("id")!!.length)
        assertEquals(true, event.success)
        assertEquals(listOf(event), query.trackedEvents)
    }

    @Test
    fun adSignalFailuresAreReported() {
        val callback = Callback()
        val event = hs0()
        adHolder(callback, event, QueryContext(false)).zzb(QueryInfo("sig", """{"request_id":""}""", null))
        adHolder(callback, event, QueryContext(false)).zza(RuntimeException("boom"))
        FlagRegistry.instance.flags.values[bm.N8] = false
        try {
            adHolder(callback, event, QueryContext(false)).zzb(null)
        } finally {
            FlagRegistry.instance.flags.values.remove(bm.N8)
        }
        assertEquals(listOf("Internal error: request ID is empty in request JSON.", "Internal error. boom",
            "QueryInfo generation has been disabled."), callback.errors)
        assertNull(callback.signals)
    }

    @Test
    fun keySerializationRefusals() {
        val value = s2_2(byteArrayOf(1))
        val type = y4_2("SYMMETRIC")
        val tink = g5_2("TINK")
        val holder = TaggedHolder.createSerialization("type.example/Key", value, type, tink, 7)!!
        assertEquals("type.example/Key", holder.first)
        assertEquals(7, holder.fifth)
        assertEquals("Cannot set idRequirement for OutputPrefixType RAW", assertThrows(GeneralSecurityException::class.java) {
            TaggedHolder.createSerialization("t", value, type, g5_2.e, 7) }.message)
        assertEquals("Cannot have null idRequirement unless OutputPrefixType is RAW", assertThrows(GeneralSecurityException::class.java) {
            TaggedHolder.createSerialization("t", value, type, tink, null) }.message)
        assertEquals("typeURL a b contains non-ascii character at position 1", assertThrows(GeneralSecurityException::class.java) {
            TaggedHolder.createSerialization("a b", value, type, g5_2.e, null) }.message)
    }

    @Test
    fun outputSpecBuildNamesMissingProperties() {
        val holder = TaggedHolder(3)
        holder.second = emptyList<Any>()
        holder.third = 0
        holder.fourth = -1
        assertEquals("Missing required properties: surface dynamicRange",
            assertThrows(IllegalStateException::class.java) { holder.build() }.message)
        holder.first = SurfaceHandle(SettableFuture.create())
        holder.fifth = RangeSpec(1, 8)
        assertEquals(RangeSpec(1, 8), holder.build()!!.dynamicRange)
    }

    @Test
    fun captureNodeSupportFollowsProfileCamera() {
        val cameras = CameraRepository(listOf(CameraHandle("0", false), CameraHandle("1", true)))
        val node = TaggedHolder(UseCaseGroup(), CameraProfile("1", 35), null, cameras, SessionOptions()).createNode(GraphSpec(), mapOf<Any, Any>(), mapOf<Any, Any>())
        assertEquals(35, node.outputFormat)
        assertTrue(node.modeSupported)
        assertFalse(TaggedHolder(UseCaseGroup(), CameraProfile("9", 35), null, cameras, SessionOptions()).createNode(GraphSpec(), mapOf<Any, Any>(), mapOf<Any, Any>()).modeSupported)
    }

    @Test
    fun outputEdgeLinksOnceAndHandsOutputToNode() {
        val first = CameraHandle("0", true)
        val second = CameraHandle("1", true)
        val node = DualNodeSpec()
        val holder = TaggedHolder(first, second, node)
        val surface = SettableFuture.create<Surface>()
        fun edge(width: Int, transform: Boolean, future: SettableFuture<Surface>) =
            SurfaceEdge(SurfaceEdge.StreamSpec(Size(width, 480)), transform, SurfaceHandle(future))
        val output = edge(1280, false, surface)
        val entry = AbstractMap.SimpleEntry(OutputPair(OutputPair.Side(35, Rect(0, 0, 640, 480), 90, true),
            OutputPair.Side(35, Rect(0, 0, 320, 240), 0, false)), output)
        val primary = edge(640, true, SettableFuture.create())
        val secondary = edge(320, false, SettableFuture.create())

        holder.linkOutputEdge(first, second, primary, secondary, entry)
        surface.set(Surface(SurfaceTexture(0)))
        shadowOf(Looper.getMainLooper()).idle()
        val result = node.outputs[output]!!
        assertSame(first, result.primary.camera)
        assertNull(result.secondary.camera)
        assertEquals(Size(640, 480), result.primary.resolution)
        assertEquals(90, result.primary.rotationDegrees)
        assertEquals("Consumer can only be linked once.", assertThrows(IllegalStateException::class.java) {
            holder.linkOutputEdge(first, second, primary, secondary, entry) }.message)
    }

    @Test
    fun codecSendsInstancesAsIdentifiers() {
        val holder = TaggedHolder(0)
        val instances = InstanceManager()
        holder.second = instances
        val codec = holder.getDelegate()
        assertSame(codec, holder.getDelegate())
        val host = Any()
        val decoded = codec.decodeMessage(codec.encodeMessage(listOf(host, "x", 3L, mapOf("k" to true), null)))
        assertEquals(listOf(host, "x", 3L, mapOf("k" to true), null), decoded)
        assertTrue(instances.containsInstance(host))
    }

    @Test
    fun taskExceptionAndLogError() {
        val failure = IllegalStateException("bad")
        val source = TaskCompletionSource<Any>()
        source.setException(failure)
        assertSame(failure, TaggedHolder.taskException(source.task))
        val missing = TaggedHolder.taskException(Tasks.forResult(1))
        assertTrue(missing is ExecutionException)
        assertEquals("Unexpected Error", missing!!.cause!!.message)
        TaggedHolder.logError(failure)
        assertTrue(ShadowLog.getLogsForTag("WebChromeClientImpl").single().msg.startsWith("IllegalStateException, Message: bad"))
    }
}
