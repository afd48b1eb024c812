/*
 * Exercises each path of ScanCallbackHandler. It is built from a target object and, in most tests,
 * an integer kind, and the method called decides the work. That work includes answering a surface
 * request, multi-factor sign-in, event table updates, handing on timed output, keeping camera
 * frames, decoding barcodes and settling finished tasks. The tests use the app's own classes as
 * targets, plus fake frames that count releases and synthetic QR images, and they assert on
 * recorded replies, barcode values and error messages.
 */
package app.vision

import android.content.Intent
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteException
import android.graphics.*
import android.media.Image
import android.os.*
import android.util.Size
import android.view.Surface
import app.firebase.*
import com.google.android.gms.internal.ads.ks0
import com.google.android.gms.internal.consent_sdk.c_2
import com.google.android.gms.internal.firebase_auth_api.*
import com.google.android.gms.tasks.*
import com.google.firebase.auth.FirebaseAuth
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import d0.x1_2
import io.flutter.view.TextureRegistry
import j0.*
import java.io.File
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScanCallbackHandlerTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Every value passed to reply is kept in order, so one list comparison checks a whole
     * sequence.
     */
    private val replies = ArrayList<Any?>()
    private val reply = k0_2 { replies.add(it) }
    /**
     * The callbacks set in scanner fill found with each decoded barcode's raw value and errors
     * with each error message.
     */
    private val found = ArrayList<String?>()
    private val errors = ArrayList<String>()

    private class Frame(private val info: Any? = null, private val image: Image? = null) : d0.f1_2 {
        // Counts close calls, so a test can assert that a frame was released exactly once, or not
        // at all while it is still kept.
        var closed = 0
        override fun B() = info
        override fun H() = image
        override fun close() { closed++ }
    }

    private fun qrImage(text: String, format: Int = ImageFormat.YUV_420_888): Image {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 120, 120)
        // A set module becomes 0 (black) and a clear one -1, that is 0xFF (white). Index it % 120
        // is the column and it / 120 the row of the 120 × 120 luma plane.
        val luma = ByteArray(120 * 120) { if (matrix[it % 120, it / 120]) 0 else -1 }
        fun plane(bytes: ByteArray, stride: Int) = object : Image.Plane() {
            override fun getRowStride() = stride
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
        }
        // Each chroma plane is 60 × 60 = 3600 bytes, half resolution each way as YUV 4:2:0 needs.
        // Both are filled with 0x80 (-128 as a byte), the neutral value, so only the code shows.
        val planes = arrayOf(plane(luma, 120), plane(ByteArray(3600) { -128 }, 60), plane(ByteArray(3600) { -128 }, 60))
        return object : Image() {
            // The caller picks the format, so an image tagged JPEG but holding YUV planes can
            // reach the unsupported-format path.
            override fun getFormat() = format
            override fun getWidth() = 120
            override fun getHeight() = 120
            override fun getTimestamp() = 0L
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun getPlanes() = planes
            override fun close() {}
        }
    }

    private fun scanner(detector: BarcodeScanner? = BarcodeScanner()) = rc.p_2().apply {
        c = { barcodes -> barcodes.forEach { found.add((it as Barcode).rawValue) } }
        d = { errors.add(it) }
        g = { image, rotation -> InputImage.fromMediaImage(image, rotation) }
        l = detector
        s = sc.c_2.UNRESTRICTED
    }

    private fun proxy(frame: Frame) = x1_2(frame, p0.b_2(null, 0))

    private fun signInReply(kind: Int) = ScanCallbackHandler(md.k_2(reply, 8), kind)

    private fun failed(message: String) = TaskCompletionSource<Any?>().apply { setException(Exception(message)) }.task

    @Test
    fun surfaceRequestAnsweredWithProducerSurfaceAtRequestedSize() {
        val surface = Surface(SurfaceTexture(0))
        var size: Size? = null
        var sizeAtFetch: Size? = null
        // Plays the engine's side.
        val producer = object : TextureRegistry.SurfaceProducer {
            override fun setCallback(callback: TextureRegistry.SurfaceProducer.Callback?) {}
            override fun setSize(width: Int, height: Int) { size = Size(width, height) }
            // The size is captured at the moment the surface is fetched, which proves that setSize
            // ran before getSurface.
            override fun getSurface() = surface.also { sizeAtFetch = size }
        }
        val request = d0.d2(Size(640, 480))
        ScanCallbackHandler(scanner(), producer).a(request)
        assertSame(surface, request.c)
        assertEquals(Size(640, 480), sizeAtFetch)
    }

    @Test
    fun multiFactorSignInRoutedThroughStoredResolver() {
        val app = AppInstance.initialize(context, AppOptions("id"), "auth")
        val handler = ScanCallbackHandler(md.t_2(), 0)
        // An unknown resolver id is answered with an error reply rather than thrown.
        handler.b(listOf("missing", null, null), reply)
        md.t_2.e["resolver"] = va.h(va.i_2("session"), "auth", null)
        handler.b(listOf("resolver", md.h0_2("verification", "123456"), null), reply)
        md.t_2.f["totp"] = ua.z_2()
        handler.b(listOf("resolver", null, "totp"), reply)
        // After the auth instance's e is replaced by an object whose f returns a cancelled task,
        // the fourth reply carries the generic unknown-error message.
        FirebaseAuth.getInstance(app).e = object : ks0() { override fun f(request: j0_2?) = Tasks.forCanceled<Any>() }
        handler.b(listOf("resolver", null, "totp"), reply)
        // The sign-in service stand-in fails each request it is sent; that result comes back through kind 7.
        val refused = listOf("IllegalStateException", "The sign-in service is not reachable", null)
        assertEquals(listOf(listOf("Exception", "Resolver not found", null), refused, refused, listOf("Exception", "An unknown error occurred", null)), replies)
        md.t_2.f["other"] = ua.q_2()
        // An assertion of an unsupported type throws to the caller instead of producing a reply.
        val e = assertThrows(IllegalArgumentException::class.java) { handler.b(listOf("resolver", null, "other"), reply) }
        assertEquals("multiFactorAssertion must be either PhoneMultiFactorAssertion or TotpMultiFactorAssertion.", e.message)
        app.delete()
    }

    @Test
    fun droppedEventsClearedAndUploadTimeStoredInOneTransaction() {
        var now = 1L
        val store = o7.f_2(context) { now }
        val db = store.b()
        db.execSQL("INSERT INTO log_event_dropped VALUES ('source', 1, 3)")
        val holder = c_2().apply { z0 = store }
        // The clock lambda reads now on every call, so the stored upload time is whatever now
        // holds when the handler runs: 99 here.
        now = 99L
        ScanCallbackHandler(holder, 13).c()
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "log_event_dropped"))
        assertEquals(99L, DatabaseUtils.longForQuery(db, "SELECT last_metrics_upload_ms FROM global_log_event_state", null))
        // When the update fails, the delete is rolled back with it.
        db.execSQL("INSERT INTO log_event_dropped VALUES ('source', 1, 3)")
        db.execSQL("DROP TABLE global_log_event_state")
        assertThrows(SQLiteException::class.java) { ScanCallbackHandler(holder, 13).c() }
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "log_event_dropped"))
    }

    @Test
    fun pendingEventsScheduledAgain() {
        val store = o7.f_2(context) { 0L }
        for (row in listOf("'cct', 0", "'cct', 0", "'fll', 2")) store.b().execSQL("INSERT INTO events VALUES ($row)")
        val scheduler = m7.c_2()
        ScanCallbackHandler(v6.g_2(store, scheduler), 0).c()
        // Comparing as sets ignores repeats, so this checks which pairs were scheduled, not how
        // often. The two identical cct rows give one pair.
        assertEquals(setOf(h7.i_2("cct", 0) to 1, h7.i_2("fll", 2) to 1), scheduler.a.toSet())
    }

    @Test
    fun timedOutputHandedOnAndTrackListBuilt() {
        val seen = ArrayList<Pair<Long, List<Byte>>>()
        val output = y2.r_2 { timeUs, data -> seen.add(timeUs to data.a.toList()) }
        val data = x2.o_2(byteArrayOf(9, 1, 2)).apply { b = 1 }
        ScanCallbackHandler(t4.g_2(arrayOf(output, output)), 0).d(5000L, data)
        assertEquals(List(2) { 5000L to listOf<Byte>(1, 2) }, seen)

        // Three names give three tracks, each pairing its index with the int at that index (4, 3,
        // 0). The fourth int, 9, has no name and yields no track.
        val tracks = ScanCallbackHandler(u3.j_2(), 0).e(2, u2.p0_2("a", "b", "c"), intArrayOf(4, 3, 0, 9))
        assertEquals(listOf(Triple(2, 0, 4), Triple(2, 1, 3), Triple(2, 2, 0)), tracks.map { (it as u3.g_2).run { Triple(a, c, e) } })
    }

    @Test
    fun onlySettledFramesKeptNewestFirstAtMostThree() {
        // Exposure and balance default to converged, so each case differs from a settled frame
        // only in the state it overrides.
        fun info(focus: s_2, exposure: r_2 = r_2.CONVERGED, balance: t_2 = t_2.CONVERGED) = p0.b_2(CaptureResult(focus, exposure, balance), 0)
        val owner = o.p0_2()
        val handler = ScanCallbackHandler(owner, 0)
        val settled = List(5) { Frame(info(if (it % 2 == 0) s_2.LOCKED_FOCUSED else s_2.PASSIVE_FOCUSED)) }
        // The unsettled cases are: no info, info that is not a capture result, unknown focus,
        // unknown exposure and unknown balance.
        val unsettled = listOf(Frame(), Frame("no capture result"), Frame(info(s_2.UNKNOWN)),
            Frame(info(s_2.LOCKED_FOCUSED, exposure = r_2.UNKNOWN)), Frame(info(s_2.LOCKED_FOCUSED, balance = t_2.UNKNOWN)))
        for (frame in settled + unsettled) handler.f { frame }
        // A supplier that throws must not escape the handler.
        handler.f { throw IllegalStateException() }
        // Of five settled frames, only the last three are kept, newest first: 4, 3, 2. Frames 0
        // and 1 are pushed out and closed, the kept ones stay open, and every unsettled frame is
        // closed.
        assertEquals(settled.reversed().take(3), owner.c.b.toList())
        assertEquals(listOf(1, 1, 0, 0, 0), settled.map { it.closed })
        assertTrue(unsettled.all { it.closed == 1 })
    }

    @Test
    fun framesDecodedThroughBothConversionPaths() {
        for (bitmapPath in listOf(true, false)) {
            val frame = Frame(image = qrImage("path $bitmapPath"))
            ScanCallbackHandler(scanner().apply { r = bitmapPath }, 0).g(proxy(frame))
            assertEquals(1, frame.closed)
        }
        // Each conversion path decodes its own image, in order, and releases its frame exactly
        // once.
        assertEquals(listOf("path true", "path false"), found)
    }

    @Test
    fun frameReleasedOnceWhateverTheOutcome() {
        val closedDetector = BarcodeScanner().apply { close() }
        // The cases are: a JPEG-tagged image, a closed detector, no detector, a converter that
        // throws, and a frame without an image.
        val cases = listOf(
            scanner() to qrImage("x", ImageFormat.JPEG),
            scanner(closedDetector) to qrImage("x"),
            scanner(null) to qrImage("x"),
            scanner().apply { g = { _, _ -> throw IllegalStateException() } } to qrImage("x"),
            scanner() to null)
        for ((scanner, image) in cases) {
            val frame = Frame(image = image)
            ScanCallbackHandler(scanner, 0).g(proxy(frame))
            assertEquals(1, frame.closed)
        }
        // Only the unsupported format and the thrown exception report errors. The other three
        // cases report nothing, and no case yields a barcode.
        assertEquals(listOf("Unsupported image format: 256", "java.lang.IllegalStateException"), errors)
        assertTrue(found.isEmpty())
    }

    @Test
    fun normalSpeedDropsFramesUntilDelayPasses() {
        val handler = ScanCallbackHandler(scanner().apply { s = sc.c_2.NORMAL; t = 500 }, 0)
        val frames = List(3) { Frame(image = qrImage("frame $it")) }
        handler.g(proxy(frames[0]))
        handler.g(proxy(frames[1]))
        // Robolectric's paused main looper clock moves only when idled. Advancing it 500 ms lets
        // frame 2 through, while frame 1 arrived too early and is dropped but still closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        handler.g(proxy(frames[2]))
        assertEquals(listOf("frame 0", "frame 2"), found)
        assertTrue(frames.all { it.closed == 1 })
    }

    @Test
    fun signInTaskOutcomesAnswerTheCallback() {
        val ok = Tasks.forResult<Any?>(va.i0_2("uid", "phone"))
        val results = ArrayList<Any?>()
        // The same finished task gives Unit for kind 0 and the uid and phone list for kind 4.
        for (kind in listOf(0, 4)) ScanCallbackHandler(md.g_2 { results += it.getOrNull() }, kind).onComplete(ok)
        assertSame(Unit, results[0])
        assertEquals(listOf("uid", "phone"), results[1])
        // Through reply, kind 7 wraps the list in another list and kind 2 answers Unit. Kind 9
        // turns the failure into the exception's class name, its message and null details.
        for (kind in listOf(7, 2)) signInReply(kind).onComplete(ok)
        signInReply(9).onComplete(failed("denied"))
        assertEquals(listOf(listOf(listOf("uid", "phone")), listOf(Unit), listOf("Exception", "denied", null)), replies)

        replies.clear()
        val session = va.i_2("session")
        signInReply(6).onComplete(Tasks.forResult(session))
        // Kind 6 stores the session in a map reached through md.t_2, under the id that comes back
        // in its reply.
        assertSame(session, md.t_2.d[((replies[0] as List<*>)[0] as md.g0_2).a])
        val secret = va.w_2("secret-id", "KEY", 6, 30, 1000L)
        signInReply(10).onComplete(Tasks.forResult(secret))
        assertSame(secret, md.u_2.b["secret-id"])
        val answer = (replies[1] as List<*>)[0] as md.j0_2
        // The reply carries the secret's constructor values in the order fourth, third, fifth,
        // second, first.
        assertEquals(listOf(30, 6, 1000L, "KEY", "secret-id"), listOf(answer.a, answer.b, answer.c, answer.d, answer.e))
    }

    @Test
    fun completionReleasesWhatWaitsOnIt() {
        val done = Tasks.forResult<Any?>(null)
        val lock = context.getSystemService(PowerManager::class.java)!!.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "test")
        lock.acquire()
        val intent = Intent("message")
        // Kind 17 must release the wake lock registered under this intent.
        ob.b0_2.a[intent] = lock
        ScanCallbackHandler(intent, 17).onComplete(done)
        assertFalse(lock.isHeld)
        val pending = ob.e0_2()
        ScanCallbackHandler(pending, 18).onComplete(done)
        assertTrue(pending.b.task.isSuccessful)
        val executor = Executors.newSingleThreadScheduledExecutor()
        val future = executor.schedule({}, 1, TimeUnit.HOURS)
        ScanCallbackHandler(future, 19).onComplete(done)
        assertTrue(future.isCancelled)
        executor.shutdown()
        val detector = BarcodeScanner()
        ScanCallbackHandler(detector, 11).onComplete(done)
        val next = detector.process(InputImage.fromMediaImage(qrImage("late"), 0))
        // For a Task, complete but neither successful nor failed with an exception means
        // cancelled, so processing after kind 11 ends cancelled.
        assertTrue(next.isComplete && !next.isSuccessful && next.exception == null)
    }

    @Test
    fun successOfOtherKindsGoesToThePlainCallback() {
        val plain = ArrayList<Any?>()
        ScanCallbackHandler(rc.i_2 { plain.add(it) }, 0).onSuccess("result")
        assertEquals(listOf("result"), plain)
    }

    @Test
    fun zoomNeedsAnOpenCamera() {
        val scanner = scanner()
        val handler = ScanCallbackHandler(rc.u_2(scanner), 0)
        // Without a camera, setZoom reports false. With a camera it reports true even when no
        // control is supplied, and with a control the value reaches it.
        assertFalse(handler.setZoom(2f))
        scanner.i = d0.Camera { null }
        assertTrue(handler.setZoom(2f))
        val control = j0.b_2()
        scanner.i = d0.Camera { control }
        assertTrue(handler.setZoom(3f))
        assertEquals(3f, control.a, 0f)
    }

    @Test
    fun onlyFidAlreadyUsedClearsInstallationDataAndRetries() {
        val file = File(context.filesDir, "installation").apply { writeText("old-id") }
        val handler = ScanCallbackHandler(c5.h(ib.e_2(ib.InstallationFile(file))), 0)
        val other = failed("SERVICE_NOT_AVAILABLE")
        // A failure other than FID_ALREADY_USED comes back as the very same task and leaves the
        // file untouched.
        assertSame(other, handler.then(other))
        assertEquals("old-id", file.readText())
        val retried = handler.then(failed("FID_ALREADY_USED: taken")) as Task<*>
        // The retried task's result is the file's new contents, which differ from the old id, so
        // the file was rewritten before the retry finished.
        assertEquals(file.readText(), retried.result)
        assertFalse(retried.result == "old-id")
    }
}
