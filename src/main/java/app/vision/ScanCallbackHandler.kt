/*
 * Hosts many unrelated callbacks in one class, where the constructor's kind picks the branch that
 * onComplete, c and onSuccess run, and each method casts target to the type it needs. A caller
 * must therefore pair each kind with the matching target, or the cast fails when the callback
 * fires. The camera paths supply a surface to a surface request, keep a short queue of settled
 * frames from an image reader, send frames to an ML Kit barcode scanner and apply zoom
 * suggestions. The sign-in paths resolve a multi-factor challenge and turn finished Tasks into
 * Result values for their callbacks. Other branches clear stored log-event state, dispatch queued
 * events, and retry a messaging task when the error reports an already used FID.
 */
package app.vision

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.media.Image
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.Size
import android.view.Surface
import com.google.android.gms.internal.ads.ks0
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions
import com.google.mlkit.vision.common.InputImage
import d0.d2
import d0.n1
import d0.x1_2
import io.flutter.view.TextureRegistry
import j0.e1_2
import j0.f1_2
import java.util.ArrayDeque
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import app.util.Bitmaps
import app.util.SignInErrors
import app.util.UserDetails
import app.util.YuvFrames

/**
 * Shared listener object; [kind] selects which callback behaviour an instance provides.
 */
class ScanCallbackHandler(
    val target: Any,
    val kind: Int,
) : OnCompleteListener<Any?>,
    hd.b_2,
    p7.b_2,
    e1_2,
    Continuation<Any?, Any?>,
    n1,
    OnSuccessListener<Any?>,
    d0.i0_2,
    ZoomSuggestionOptions.ZoomCallback,
    y2.r_2,
    u3.m_2 {
    /**
     * The scanner argument is not stored: only the producer is kept, as target, with kind 22.
     */
    constructor(scanner: rc.p_2, producer: TextureRegistry.SurfaceProducer) : this(producer, 22)

    /**
     * Registers a v8.i_2 callback built from the request, sizes the producer to the request's
     * resolution, then passes its surface back to the request. Each call creates a new
     * single-thread executor for the i6.i_2 completion listener.
     */
    override fun a(request: d2) {
        val producer = this.target as TextureRegistry.SurfaceProducer
        producer.setCallback(v8.i_2(request))
        val size: Size = request.b
        producer.setSize(size.width, size.height)
        val surface: Surface = producer.getSurface()
        request.a(surface, Executors.newSingleThreadExecutor(), i6.i_2(surface, 1))
    }

    /**
     * The message is a list of resolver id, optional credential arguments and optional assertion
     * id. The reply is wrapped in an md.k_2 with tag 8, and every outcome reaches the caller
     * through that wrapper.
     */
    override fun b(message: Any?, reply: com.google.android.gms.internal.firebase_auth_api.k0_2) {
        val host = this.target as md.q0_2
        val args = message as List<*>
        val resolverId = args[0] as String
        val credentialArgs = args[1] as md.h0_2?
        val assertionId = args[2] as String?
        val callback = md.k_2(reply, 8)
        host as md.t_2
        // Resolvers are kept in the shared map md.t_2.e under string ids; an unknown id ends at
        // once with a "Resolver not found" failure.
        val resolver = md.t_2.e.get(resolverId) as va.h?
        if (resolver == null) {
            val error = SignInErrors.orUnknown(Exception("Resolver not found"))
            callback.invoke(Result.failure(error))
            return
        }
        val assertion: ua.q_2
        // Credential arguments take priority: when present, a fresh ua.w_2 assertion is built from
        // them, and the assertion id is ignored.
        if (credentialArgs != null) {
            val credential = ua.s_2.l(credentialArgs.a, credentialArgs.b)
            assertion = ua.w_2(credential)
        } else {
            assertion = md.t_2.f.get(assertionId) as ua.q_2
        }
        val instance = FirebaseAuth.getInstance(app.firebase.AppInstance.named(resolver.c))
        val session = resolver.b
        val resolverOption = resolver.e
        val app = instance.a
        val api: ks0 = instance.e
        // The session from the resolver is passed to a0_2.h before the branch; each branch then
        // passes its session id to a0_2.e before building its request.
        y8.a0_2.h(session)
        val task: Task<*>
        if (assertion is ua.w_2) {
            val sessionId = session.b
            y8.a0_2.e(sessionId)
            val listener = ua.g_2(instance)
            com.google.android.gms.internal.firebase_auth_api.p0_2.a()
            val request: com.google.android.gms.internal.firebase_auth_api.j0_2 =
                com.google.android.gms.internal.firebase_auth_api.o_2(assertion, sessionId, null)
            request.e(app)
            request.e = listener
            if (resolverOption != null) {
                request.d = resolverOption
            }
            task = api.f(request)
        } else if (assertion is ua.z_2) {
            val sessionId = session.b
            y8.a0_2.e(sessionId)
            val authValue: String? = instance.k
            val listener = ua.g_2(instance)
            val request: com.google.android.gms.internal.firebase_auth_api.j0_2 =
                com.google.android.gms.internal.firebase_auth_api.o_2(assertion, sessionId, authValue)
            request.e(app)
            request.e = listener
            if (resolverOption != null) {
                request.d = resolverOption
            }
            task = api.f(request)
        } else {
            d3.u_2.i("multiFactorAssertion must be either PhoneMultiFactorAssertion or TotpMultiFactorAssertion.")
            return
        }
        // The resolver continuation runs first; kind 7 then maps the final result to user details,
        // or to an error, for the same callback.
        task.continueWithTask(va.b_2(resolver, 2)).addOnCompleteListener(ScanCallbackHandler(callback, 7))
    }

    /**
     * Kind 13 clears stored log state; every other kind fetches events from the o7.f_2 store and
     * passes each one to m7.c_2.Z with 1 and false.
     */
    override fun c(): Any? {
        when (this.kind) {
            13 -> {
                val store = (this.target as com.google.android.gms.internal.consent_sdk.c_2).z0 as o7.f_2
                val database: SQLiteDatabase = store.b()
                // Both statements share one transaction. If either throws, the finally block ends
                // it without the success mark, so the delete and the update are rolled back
                // together.
                database.beginTransaction()
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database
                        .compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.b.k()).execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
            else -> {
                val uploader = this.target as v6.g_2
                val events = (uploader.c as o7.f_2).j(mf.f_2(10))
                for (event in events as Iterable<*>) {
                    val eventInfo: h7.i_2 = event as h7.i_2
                    (uploader.d as m7.c_2).Z(eventInfo, 1, false)
                }
                return null
            }
        }
    }

    override fun d(timeUs: Long, output: x2.o_2) {
        z3.b_2.f(timeUs, output, (this.target as t4.g_2).L)
    }

    /**
     * Produces one u3.g_2 per track index from 0 up to group.a, pairing each index with the same
     * slot of supports. For example, group.a of 3 reads supports[0..2]. A shorter supports array
     * throws.
     */
    override fun e(rendererIndex: Int, group: u2.p0_2, supports: IntArray): collect.ArrayFrozenList {
        val params = this.target as u3.j_2
        val builder = collect.FrozenListBuilder(group.a)
        var index = 0
        while (index < group.a) {
            builder.add(u3.g_2(rendererIndex, group, index, params, supports[index]))
            index++
        }
        return builder.build()
    }

    /**
     * Takes the newest image from the reader and keeps it only when the camera state has settled.
     * The newest kept frame goes to the front of a deque that holds at most three before eviction.
     */
    override fun f(reader: f1_2) {
        val owner = this.target as o.p0_2
        try {
            val image = reader.acquireLatestImage()
            if (image != null) {
                val buffer = owner.c
                val info = image.B()
                var evicted: Any? = null
                val state = if (info is p0.b_2) info.a else null
                // Only keep frames whose focus, exposure and white balance have settled.
                if (state == null || (state.e() != j0.s_2.LOCKED_FOCUSED && state.e() != j0.s_2.PASSIVE_FOCUSED
                        || (state.d() != j0.r_2.CONVERGED || state.c() != j0.t_2.CONVERGED))
                ) {
                    image.close()
                    return
                }
                // Checking the size and inserting happen under the buffer.c lock, so other users
                // of the same lock never see the deque between the two steps.
                synchronized(buffer.c) {
                    // With three or more frames held, buffer.z() is called first, and its return
                    // value is treated as the evicted frame.
                    if ((buffer.b as ArrayDeque<Any?>).size >= 3) {
                        evicted = buffer.z()
                    }
                    (buffer.b as ArrayDeque<Any?>).addFirst(image)
                }
                // The evicted frame is closed here only when buffer.d is set.
                if (buffer.d != null && evicted != null) {
                    (evicted as d0.f1_2).close()
                    return
                }
            }
        } catch (e: IllegalStateException) {
            if (w9.r0.f()) {
                Log.e("CXCP", "Failed to acquire latest image")
            }
        }
    }

    /**
     * A proxy without a media image is closed at once. Every later exit passes the same done flag,
     * bitmap holder and proxy to rc.p_2.a or to the task listeners.
     */
    override fun g(proxy: x1_2) {
        val imageInfo = proxy.e
        val scanner = this.target as rc.p_2
        val mediaImage: Image? = proxy.b.H()
        if (mediaImage == null) {
            proxy.close()
            return
        }
        val speed = scanner.s
        val onError = scanner.d
        val normal = sc.c_2.NORMAL
        // At NORMAL speed, scanner.n blocks new frames once it is set. The first frame sets it and
        // posts ob.d0_2 to the main looper after scanner.t milliseconds.
        if (speed === normal && scanner.n) {
            proxy.close()
            return
        }
        if (speed === normal) {
            scanner.n = true
            Handler(Looper.getMainLooper()).postDelayed(ob.d0_2(scanner, 3), scanner.t)
        }
        val bitmapRef = Ref.ObjectRef<Any?>()
        val done = AtomicBoolean(false)
        val inputImage: InputImage
        try {
            // With scanner.r set, the frame is converted to a bitmap and copied to ARGB, then the
            // intermediate is recycled. The copy stays in bitmapRef so the cleanup paths can reach
            // it.
            if (scanner.r) {
                val bitmap: Bitmap = YuvFrames.toBitmap(proxy)
                try {
                    bitmapRef.element = Bitmaps.argbCopy(bitmap)
                } finally {
                    bitmap.recycle()
                }
                // The second argument of fromBitmap is the rotation in degrees, taken here from
                // imageInfo.c().
                inputImage = InputImage.fromBitmap(bitmapRef.element as Bitmap, imageInfo.c())
            } else {
                inputImage = scanner.g.invoke(mediaImage, imageInfo.c()) as InputImage
            }
        } catch (e: Exception) {
            rc.p_2.a(done, bitmapRef, proxy)
            // The message is the localized message, or toString() when that is null.
            onError.invoke(e.localizedMessage ?: e.toString())
            return
        }
        val barcodeScanner: BarcodeScanner? = scanner.l
        // With no barcode scanner set, the frame is released and no error is reported.
        if (barcodeScanner == null) {
            rc.p_2.a(done, bitmapRef, proxy)
            return
        }
        try {
            val task = barcodeScanner.process(inputImage)
            val onSuccess = rc.j_2(scanner, proxy, inputImage, done, bitmapRef)
            // Kind 23 makes onSuccess route the result to the rc.j_2 handler.
            task.addOnSuccessListener(ScanCallbackHandler(onSuccess, 23))
                .addOnFailureListener(rc.k_2(scanner, done, bitmapRef, proxy))
                .addOnCanceledListener(m7.a_2(7, done, bitmapRef, proxy))
        } catch (e: Exception) {
            rc.p_2.a(done, bitmapRef, proxy)
            onError.invoke(e.localizedMessage ?: e.toString())
            return
        }
    }

    /**
     * Sign-in kinds report Unit, user details or stored ids on success, and SignInErrors.orUnknown
     * of the task's exception on failure. Kinds 17, 18, 19 and the default branch act whatever the
     * task's outcome.
     */
    override fun onComplete(task: Task<Any?>) {
        when (this.kind) {
            0 -> {
                val callback = this.target as md.g_2
                if (task.isSuccessful) {
                    callback.invoke(Result.success(Unit))
                } else {
                    val error = SignInErrors.orUnknown(task.exception)
                    callback.invoke(Result.failure(error))
                }
            }
            1, 7 -> {
                val callback = this.target as md.k_2
                if (task.isSuccessful) {
                    val result = task.result!!
                    val user = UserDetails.of(result as va.i0_2)
                    callback.invoke(Result.success(user))
                } else {
                    val error = SignInErrors.orUnknown(task.exception)
                    callback.invoke(Result.failure(error))
                }
            }
            4 -> {
                val callback = this.target as md.g_2
                if (task.isSuccessful) {
                    val result = task.result!!
                    val user = UserDetails.of(result as va.i0_2)
                    callback.invoke(Result.success(user))
                } else {
                    val error = SignInErrors.orUnknown(task.exception)
                    callback.invoke(Result.failure(error))
                }
            }
            2, 3, 5, 8, 9 -> {
                val callback = this.target as md.k_2
                if (task.isSuccessful) {
                    callback.invoke(Result.success(Unit))
                } else {
                    val error = SignInErrors.orUnknown(task.exception)
                    callback.invoke(Result.failure(error))
                }
            }
            6 -> {
                val callback = this.target as md.k_2
                if (task.isSuccessful) {
                    val session = task.result as va.i_2
                    // Only the random id reaches the caller; later calls use it to find the
                    // session in md.t_2.d.
                    val id = UUID.randomUUID().toString()
                    md.t_2.d[id] = session
                    callback.invoke(Result.success(md.g0_2(id)))
                } else {
                    val error = SignInErrors.orUnknown(task.exception)
                    callback.invoke(Result.failure(error))
                }
            }
            10 -> {
                val callback = this.target as md.k_2
                if (task.isSuccessful) {
                    val result = task.result as va.w_2
                    // The result is cached under result.a, and the same value is sent back as the
                    // id, so callers can look it up later.
                    md.u_2.b[result.a] = result
                    val firstValue = result.d
                    val secondValue = result.c
                    val id = result.a
                    val text = result.b
                    val thirdValue = result.e
                    callback.invoke(Result.success(md.j0_2(firstValue, secondValue, thirdValue, text, id)))
                } else {
                    val error = SignInErrors.orUnknown(task.exception)
                    callback.invoke(Result.failure(error))
                }
            }
            17 -> {
                ob.b0_2.c(this.target as Intent)
            }
            18 -> {
                val target = this.target as ob.e0_2
                target.b.trySetResult(null)
            }
            19 -> {
                val future: ScheduledFuture<*> = this.target as ScheduledFuture<*>
                // With false, a run that has already started is not interrupted; only a pending
                // one is stopped.
                future.cancel(false)
            }
            else -> {
                val scanner = this.target as BarcodeScanner
                scanner.close()
            }
        }
    }

    /**
     * Kind 23 sends the result to rc.j_2; every other kind expects an rc.i_2 target.
     */
    override fun onSuccess(result: Any?) {
        if (this.kind != 23) {
            (this.target as rc.i_2).invoke(result)
        } else {
            (this.target as rc.j_2).invoke(result)
        }
    }

    /**
     * Returns false only when the scanner has no camera, which throws rc.a0_2. With a camera but
     * no control it still returns true, although no zoom is applied.
     */
    override fun setZoom(zoomRatio: Float): Boolean {
        val handler = this.target as rc.u_2
        val applied: Boolean = try {
            val scanner = handler.A0
            val ratio = zoomRatio.toDouble()
            val camera = scanner.i
            if (camera == null) {
                throw rc.a0_2()
            }
            val control = camera.d()
            if (control != null) {
                (control as j0.b_2).e(ratio.toFloat())
            }
            true
        } catch (e: rc.a0_2) {
            false
        }
        return applied
    }

    /**
     * Successful tasks, and failures without the FID marker, are returned unchanged. A matching
     * failure deletes what installations.c.o0() returns and returns messaging.o() in place of the
     * task.
     */
    override fun then(task: Task<Any?>): Any? {
        val messaging = this.target as c5.h
        if (!task.isSuccessful) {
            val exception = task.exception
            // TextUtils.isEmpty rules out a null or empty message before the substring check.
            if (exception != null && !TextUtils.isEmpty(exception.message) && exception.message.toString().contains("FID_ALREADY_USED:")) {
                Log.w("FirebaseMessaging", "FID_ALREADY_USED Detected. Retrying with FID cache clearing!")
                val installations = messaging.d as ib.e_2
                installations.c.o0().delete()
                return messaging.o()
            }
        }
        return task
    }
}
