/*
 * Exercises more TaggedHolder configurations under Robolectric: cues built from a subtitle text
 * tree, a topic queue loaded from preferences, request headers, messaging token requests, ad
 * signal delivery, key serialization checks, camera output specs, nodes and edges, and a message
 * codec backed by a web view instance manager. Each test builds the holder from real framework
 * objects or small local implementations and checks its output or its exception message. Tests
 * that initialize an AppInstance delete it at the end, and tests that change static state restore
 * it.
 */
package app.messaging

import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.*
import android.os.*
import android.util.*
import android.view.Surface
import app.ads.config.QueryConfig
import app.ads.query.QueryContext
import app.ads.signals.*
import app.camera.config.*
import app.camera.core.RangeSpec
import app.camera.edge.SurfaceEdge
import app.camera.graph.*
import app.camera.node.*
import app.camera.session.*
import app.camera.usecase.UseCaseGroup
import app.firebase.*
import app.gms.MessagingApiClient
import app.heartbeat.DefaultHeartbeatSource
import app.registry.RequestComponents
import app.services.*
import app.subtitles.cues.CueItem
import app.vision.ScanCallbackHandler
import app.webview.InstanceManager
import com.google.android.gms.common.api.*
import com.google.android.gms.internal.ads.*
import com.google.android.gms.internal.firebase_auth_api.*
import com.google.android.gms.tasks.*
import com.google.common.util.concurrent.SettableFuture
import java.io.*
import java.net.*
import java.security.GeneralSecurityException
import java.util.AbstractMap
import java.util.concurrent.*
import java.util.function.Supplier
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class TaggedHolderTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * By default a node spans Long.MIN_VALUE to Long.MAX_VALUE and is therefore active at any
     * time.
     */
    private fun node(tag: String, text: String? = null, start: Long = Long.MIN_VALUE, end: Long = Long.MAX_VALUE,
                     styles: List<String> = emptyList(), image: String? = null, vararg children: TextNode) =
        TextNode(tag, text, start, end, styles, "", image, children.toList())

    @Test
    fun subtitleCuesTrimTextAndDecodeImages() {
        // The paragraph spans 1000 to 3000 and mixes text runs, a line break and a span styled
        // cut.
        val paragraph = node("p", start = 1000, end = 3000, children = arrayOf(node("", "  a   b "), node("br"),
            node("", " c"), node("span", styles = listOf("cut"), children = arrayOf(node("", "x")))))
        val png = ByteArrayOutputStream()
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png)
        val div = node("div", styles = listOf("i"), children = arrayOf(paragraph))
        // The image node references the logo entry, a 2x2 PNG Base64-encoded with flags 0; the
        // single region's first value, 0.1, shows up as the text cue's line below.
        val holder = TaggedHolder(node("body", children = arrayOf(div, node("image", start = 2000, end = 4000, image = "logo"))),
            hashMapOf("cut" to TextNode.Style(false, false, true), "i" to TextNode.Style(false, true, false)),
            hashMapOf("" to TextRegion(0.1f, 0, 0, 0.5f, 0.8f, 0.2f, 1, 0.05f, 0)),
            hashMapOf("logo" to Base64.encodeToString(png.toByteArray(), 0)))

        // The bounded nodes give four event times, so eventTime(1) is 2000; nextEventIndex(1000)
        // is 1 and nextEventIndex(4000) is -1 because no event comes after 4000.
        assertEquals("4 2000 1 -1", listOf(holder.eventCount(), holder.eventTime(1), holder.nextEventIndex(1000), holder.nextEventIndex(4000)).joinToString(" "))
        // At 2500 both the image, spanning 2000 to 4000, and the paragraph, spanning 1000 to 3000,
        // are active, and the image cue comes first.
        val cues = holder.cuesAt(2500).map { it as CueItem }
        assertEquals(2, cues[0].bitmap!!.width)
        val text = cues[1].text as android.text.Spanned
        val italic = text.getSpans(0, 5, android.text.style.StyleSpan::class.java).single()
        // Runs of spaces collapse and edges are trimmed, so the first run becomes a b, br becomes
        // a newline and the leading space of c goes, giving a b newline c. The text of the span
        // styled cut does not appear, and the div's italic style yields one StyleSpan with style 2
        // over 0 to 5.
        assertEquals("a b\nc 2 0 5 0.1", listOf(text, italic.style, text.getSpanStart(italic), text.getSpanEnd(italic), cues[1].line).joinToString(" "))
    }

    @Test
    fun topicQueueLoadsNonEmptyEntries() {
        val preferences = context.getSharedPreferences("queue", Context.MODE_PRIVATE)
        // Entries are comma-separated and empty ones are skipped, so a,,b, loads as [a, b].
        preferences.edit().putString("topic_operation_queue", "a,,b,").commit()
        assertEquals("[a, b]", TaggedHolder.loadQueue(preferences, ScheduledThreadPoolExecutor(1)).fourth.toString())
        preferences.edit().putString("topic_operation_queue", "a").commit()
        assertEquals("[]", TaggedHolder.loadQueue(preferences, ScheduledThreadPoolExecutor(1)).fourth.toString())
    }

    @Test
    fun requestHeadersCarryAppAndHeartbeat() {
        // The heartbeat source runs its work inline and reports agent-1, which later appears
        // inside the Base64 X-Firebase-Client header.
        val heartbeat = DefaultHeartbeatSource(context, { it.run() }, "agent-1")
        val app = AppInstance.initialize(context, AppOptions("1:123:android:abc"), "headers",
            RequestComponents(Supplier { heartbeat }, Supplier { null }))
        val holder = TaggedHolder(context, app, "X")
        // The locale set in fifth is sent as X-Firebase-Locale, and addHeaders then leaves fifth
        // null, as the last list element checks.
        holder.fifth = "de-DE"
        val connection = URL("http://localhost/").openConnection() as HttpURLConnection
        holder.addHeaders(connection)
        assertEquals(listOf(context.packageName, "Android/Fallback/X/FirebaseCore-Android", "1:123:android:abc", "de-DE", null),
            listOf("X-Android-Package", "X-Client-Version", "X-Firebase-GMPID", "X-Firebase-Locale").map { connection.getRequestProperty(it) } + holder.fifth)
        assertTrue(String(Base64.decode(connection.getRequestProperty("X-Firebase-Client"), Base64.URL_SAFE)).contains("agent-1"))

        // Once the app is deleted, addHeaders throws IllegalStateException and the name no longer
        // resolves.
        app.delete()
        assertThrows(IllegalStateException::class.java) { holder.addHeaders(connection) }
        assertThrows(IllegalStateException::class.java) { AppInstance.named("headers") }
    }

    @Test
    fun messagingTokenFollowsInstallationIdSwitch() {
        val packages = shadowOf(context.packageManager)
        @Suppress("DEPRECATION")
        packages.installPackage(PackageInfo().apply { packageName = "com.google.android.gms"; versionCode = 261200000 })
        val app = AppInstance.initialize(context, AppOptions("1:123:android:abc"), "token")
        val installations = ib.e_2(ib.InstallationFile(File(context.filesDir, "fid")))
        val rpc = TokenRpc(app, MessagingApiClient(context, null, MessagingApiClient.apiKey, b_2.i, g_2.c))
        val holder = TaggedHolder(context, app, installations, rpc, sf0(context))
        // With the metadata flag unset, the token is 123 and the app id joined by a colon.
        assertEquals("123:1:123:android:abc", Tasks.await(holder.requestToken()))

        // Setting firebase_messaging_installation_id_enabled in the package metadata makes the
        // token end in the installation id instead.
        packages.getInternalMutablePackageInfo(context.packageName).applicationInfo!!.metaData =
            Bundle().apply { putBoolean("firebase_messaging_installation_id_enabled", true) }
        val token = Tasks.await(holder.requestToken())
        assertEquals("123:" + Tasks.await(installations.getId()), token)
        // A FID_ALREADY_USED retry clears the cached id, so the token path gets a new one.
        ScanCallbackHandler(c5.h(installations), 0).then(TaskCompletionSource<Any?>().apply { setException(Exception("FID_ALREADY_USED: x")) }.task)
        assertTrue(token != Tasks.await(holder.requestToken()))
        app.delete()
    }

    /**
     * Records errors and signals in one list, so entries 0 to 2 are the signals, extras and
     * request JSON from Z2 and later entries are error texts.
     */
    private class Callback : ix {
        val calls = ArrayList<Any?>()
        override fun zza(error: String?) { calls.add(error) }
        override fun Z2(signals: String?, extras: Bundle?, requestJson: String?) { calls.addAll(listOf(signals, extras, requestJson)) }
    }

    private fun ads(callback: Callback, event: hs0, query: QueryContext) =
        TaggedHolder(SignalGenerator(context, SignalGenerator.SdkInfo("1.0"), true, "count", true, "id"), query, QueryConfig("unit"), callback, event, 0)

    @Test
    fun adSignalsReachCallbackAndFailuresArePrefixed() {
        val callback = Callback()
        val event = hs0()
        val query = QueryContext(true)
        val holder = ads(callback, event, query)
        // The signals arrive with extras holding count 0 and a 64-character id, the event is
        // marked successful, and the query context tracks it.
        holder.zzb(QueryInfo("sig", """{"request_id":"r1"}""", Bundle()))
        val extras = callback.calls[1] as Bundle
        assertEquals(listOf("sig", 0, 64, true, listOf(event)), listOf(callback.calls[0], extras.getInt("count", -1), extras.getString("id")!!.length, event.success, query.trackedEvents))
        // With the N8 flag off, a null query info reports that generation is disabled; the finally
        // removes the override from the shared flag registry for later tests.
        FlagRegistry.instance.flags.values[bm.N8] = false
        try {
            holder.zzb(null)
        } finally {
            FlagRegistry.instance.flags.values.remove(bm.N8)
        }
        // Other failures reach the callback prefixed with Internal error.
        holder.zza(RuntimeException("boom"))
        assertEquals(listOf("QueryInfo generation has been disabled.", "Internal error. boom"), callback.calls.drop(3))
    }

    /**
     * Returns the message of the GeneralSecurityException that createSerialization throws for the
     * given type URL, output prefix type and id.
     */
    private fun keyFailure(url: String, type: g5_2, id: Int?) = assertThrows(GeneralSecurityException::class.java) {
        TaggedHolder.createSerialization(url, s2_2(byteArrayOf(1)), y4_2("SYMMETRIC"), type, id) }.message

    @Test
    fun keySerializationRefusals() {
        // A TINK prefix with an id is accepted, and the id is kept in fifth.
        assertEquals(7, TaggedHolder.createSerialization("type/Key", s2_2(byteArrayOf(1)), y4_2("SYMMETRIC"), g5_2("TINK"), 7)!!.fifth)
        // g5_2.e with an id, TINK without one, and a type URL containing a space at position 1 are
        // each refused with its own message.
        assertEquals("Cannot set idRequirement for OutputPrefixType RAW", keyFailure("t", g5_2.e, 7))
        assertEquals("Cannot have null idRequirement unless OutputPrefixType is RAW", keyFailure("t", g5_2("TINK"), null))
        assertEquals("typeURL a b contains non-ascii character at position 1", keyFailure("a b", g5_2.e, null))
    }

    @Test
    fun outputSpecBuildNamesMissingProperties() {
        val holder = TaggedHolder(3)
        holder.second = emptyList<Any>()
        holder.third = 0
        holder.fourth = -1
        // build lists every required property still unset after second, third and fourth are
        // given, here surface and dynamicRange; once both are set, build succeeds and keeps the
        // range.
        assertEquals("Missing required properties: surface dynamicRange",
            assertThrows(IllegalStateException::class.java) { holder.build() }.message)
        holder.first = SurfaceHandle(SettableFuture.create())
        holder.fifth = RangeSpec(1, 8)
        assertEquals(RangeSpec(1, 8), holder.build()!!.dynamicRange)
    }

    @Test
    fun captureNodeSupportFollowsProfileCamera() {
        val cameras = CameraRepository(listOf(CameraHandle("0", false), CameraHandle("1", true)))
        // Of the three ids, only 1, whose handle was created with true, supports the mode; 0 was
        // created with false and 9 is not in the repository.
        val supported = listOf("0", "1", "9").map {
            TaggedHolder(UseCaseGroup(), CameraProfile(it, 35), null, cameras, SessionOptions()).createNode(GraphSpec(), mapOf<Any, Any>(), mapOf<Any, Any>()).modeSupported
        }
        assertEquals(listOf(false, true, false), supported)
    }

    @Test
    fun outputEdgeLinksOnceAndHandsOutputToNode() {
        val (first, second) = listOf(CameraHandle("0", true), CameraHandle("1", true))
        val node = DualNodeSpec()
        val holder = TaggedHolder(first, second, node)
        val surface = SettableFuture.create<Surface>()
        // Each edge gets a stream 480 high with the given width, a transform flag and a surface
        // handle backed by its own future.
        fun edge(width: Int, transform: Boolean, future: SettableFuture<Surface>) =
            SurfaceEdge(SurfaceEdge.StreamSpec(Size(width, 480)), transform, SurfaceHandle(future))
        val output = edge(1280, false, surface)
        // The entry pairs two output sides, 640x480 rotated 90 and 320x240, with the output edge.
        val entry = AbstractMap.SimpleEntry(OutputPair(OutputPair.Side(35, Rect(0, 0, 640, 480), 90, true),
            OutputPair.Side(35, Rect(0, 0, 320, 240), 0, false)), output)
        val (primary, secondary) = listOf(edge(640, true, SettableFuture.create()), edge(320, false, SettableFuture.create()))

        // The node only gets its result after the output surface is set and the main looper idles;
        // that result has the first camera on the primary side only, with the primary's 640x480
        // size and 90 degree rotation.
        holder.linkOutputEdge(first, second, primary, secondary, entry)
        surface.set(Surface(SurfaceTexture(0)))
        shadowOf(Looper.getMainLooper()).idle()
        val result = node.outputs[output]!!
        assertEquals(listOf(first, null, Size(640, 480), 90), listOf(result.primary.camera, result.secondary.camera, result.primary.resolution, result.primary.rotationDegrees))
        // Linking the same consumer a second time fails with this message.
        assertEquals("Consumer can only be linked once.", assertThrows(IllegalStateException::class.java) {
            holder.linkOutputEdge(first, second, primary, secondary, entry) }.message)
    }

    @Test
    fun codecSendsInstancesAsIdentifiersAndTasksReportFailures() {
        val holder = TaggedHolder(0)
        val instances = InstanceManager()
        holder.second = instances
        val host = Any()
        // The message mixes an arbitrary object with plain values; encoding registers that object
        // in the instance manager, and decoding gives back a list equal to the original.
        val message = listOf(host, "x", 3L, mapOf("k" to true), null)
        assertEquals(message, holder.getDelegate().decodeMessage(holder.getDelegate().encodeMessage(message)))
        assertTrue(instances.containsInstance(host))

        // taskException given an already successful task returns an ExecutionException whose cause
        // says Unexpected Error.
        assertEquals("Unexpected Error", (TaggedHolder.taskException(Tasks.forResult(1)) as ExecutionException).cause!!.message)
        // logError writes the exception's class name and message under the WebChromeClientImpl
        // tag.
        TaggedHolder.logError(IllegalStateException("bad"))
        assertTrue(ShadowLog.getLogsForTag("WebChromeClientImpl").single().msg.startsWith("IllegalStateException, Message: bad"))
    }
}
