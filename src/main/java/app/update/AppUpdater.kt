/*
 * Downloads an update APK over HTTPS from one fixed host into a cache file, hashing it and posting
 * whole-percent progress to the UI thread through the progress storage. Every check is a require
 * or check call, so any mismatch throws an exception instead of returning a file. The exact URL
 * path is fixed in advance from the version, the hash and the libflutter classification of the
 * installed APK. After the download, the file's size, SHA-256, package, version, signers and
 * classification must all match before it is renamed and exposed through downloadedFile.
 */
package app.update

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import app.TaggedCallback
import app.plugin.StreamSink
import com.tervyx.partita.MainActivity
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.concurrent.Executors
import java.util.zip.ZipFile
import prefs.PreferenceProvider
import storage.ProgressStorage
import storage.UpdateStorage

class AppUpdater(
    private val activity: MainActivity,
    preferences: PreferenceProvider,
) {
    /**
     * Set only while downloadUpdate runs and cleared in its finally block; Volatile makes the
     * current value visible to other threads.
     */
    @Volatile
    internal var connection: HttpURLConnection? = null
    internal val executor = Executors.newSingleThreadExecutor()
    private val updateStorage = UpdateStorage(preferences, "lamma/app_update")
    private val progressStorage = ProgressStorage(preferences, "lamma/app_update_progress")
    var downloadedFile: File? = null
    var downloading = false
    var listener: StreamSink? = null
    private val libFlutterPattern = Regex("lib/[^/]+/libflutter\\.so")

    init {
        progressStorage.setListener(ProgressListener(this))
        updateStorage.setHandler(TaggedCallback(this,20))
    }

    /**
     * The declared size must lie in 1..maxApkSize, which also keeps the percent division below
     * from dividing by zero.
     */
    private val maxApkSize = 500_000_000L

    /** Downloads and verifies the update APK. Throws on any verification failure. */
    fun downloadUpdate(url: String, sha256: String, sizeBytes: Long, expectedVersionCode: Long) {
        // Requires 64 lowercase hex characters, the same form the computed digest is rendered in
        // at the end.
        require(sha256.matches(Regex("[0-9a-f]{64}")))
        require(sizeBytes in 1..maxApkSize)
        val current = activity.packageManager.getPackageInfo(
            activity.packageName,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) PackageManager.GET_SIGNING_CERTIFICATES
            else @Suppress("DEPRECATION") PackageManager.GET_SIGNATURES,
        )
        val currentCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) current.longVersionCode
        else @Suppress("DEPRECATION") current.versionCode.toLong()
        // Only strictly newer version codes are accepted.
        require(expectedVersionCode > currentCode)

        val target = URL(url)
        require(
            target.protocol == "https" && target.host == "cdn.example" &&
                    (target.port == -1 || target.port == 443) && target.userInfo == null &&
                    target.query == null && target.ref == null,
        )
        val variant = apkVariant(File(activity.applicationInfo.sourceDir))
        val apkName = if (variant == "") "partita-arm64.apk" else "partita.apk"
        // The path is fully determined; for example, version 42 and hash h must give
        // /releases/42/h/ followed by the APK name.
        require(
            target.path == "/releases/$expectedVersionCode/$sha256/$apkName",
        )

        downloadedFile = null
        val dir = File(activity.cacheDir, "updates").apply { mkdirs() }
        val part = File(dir, "update.part")
        val final = File(dir, apkName)
        // Any earlier final file is removed up front, so a failed run leaves no APK behind.
        final.delete()
        val conn = (target.openConnection() as HttpURLConnection).also { connection = it }
        try {
            // Redirects are not followed, so a 3xx response fails the 200 check. Identity encoding
            // keeps the byte count comparable with sizeBytes.
            conn.instanceFollowRedirects = false
            conn.connectTimeout = 15_000
            conn.readTimeout = 30_000
            conn.setRequestProperty("Accept-Encoding", "identity")
            require(conn.responseCode == 200)
            conn.getHeaderField("Content-Length")?.toLongOrNull()?.let { length ->
                require(length == sizeBytes)
            }

            val digest = MessageDigest.getInstance("SHA-256")
            var received = 0L
            conn.inputStream.use { input ->
                FileOutputStream(part).use { output ->
                    val buf = ByteArray(65536)
                    var lastPct = -1
                    while (true) {
                        // stop once the downloading thread is interrupted
                        check(!Thread.currentThread().isInterrupted)
                        val n = input.read(buf).takeIf { it >= 0 } ?: break
                        received += n
                        // Aborts as soon as the body grows past the declared size.
                        require(received <= sizeBytes)
                        digest.update(buf, 0, n)
                        output.write(buf, 0, n)
                        // Integer percent: 32768 of 65536 bytes gives 50. Only changed values are
                        // posted, so at most 101 updates are sent.
                        val pct = (received * 100 / sizeBytes).toInt()
                        if (pct != lastPct) {
                            lastPct = pct
                            activity.runOnUiThread { progressStorage.send(pct) }
                        }
                    }
                }
            }
            require(received == sizeBytes)
            require(digest.digest().joinToString("") { "%02x".format(it) } == sha256)

            val apkLite = activity.packageManager.getPackageArchiveInfo(
                part.path,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) PackageManager.GET_SIGNING_CERTIFICATES
                else @Suppress("DEPRECATION") PackageManager.GET_SIGNATURES,
            ) ?: error("not an APK")
            val apkCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) apkLite.longVersionCode
            else @Suppress("DEPRECATION") apkLite.versionCode.toLong()
            require(apkLite.packageName == activity.packageName && apkCode == expectedVersionCode)
            // Signers are compared as sets of hex hashes, so their order does not matter.
            require(signatureHashes(apkLite) == signatureHashes(current))
            require(apkVariant(part) == variant)

            // Reached only after every check passes.
            require(part.renameTo(final))
            downloadedFile =
                final
        } finally {
            // Runs on success and failure alike. After a successful rename there is no partial
            // file left to delete.
            conn.disconnect()
            connection = null
            part.delete()
        }
    }

    // Classifies the APK by the folders that hold libflutter.so.
    private fun apkVariant(apk: File): String =
        ZipFile(apk).use { zip ->
            zip.entries().asSequence().map { it.name }
                .filter { libFlutterPattern in it }
                .map { it.split('/')[1] }.toSet()
                .also { abis ->
                    require(abis.isNotEmpty())
                }.let { abis -> if (abis == setOf("")) "" else "universal" }
        }


    companion object {
        /**
         * Returns the SHA-256 hex of each signer certificate as a set. It throws when there are no
         * signers.
         */
        fun signatureHashes(apkLite: PackageInfo): Set<String> {
            val signers: Array<Signature>? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) apkLite.signingInfo?.apkContentsSigners
                else @Suppress("DEPRECATION") apkLite.signatures
            require(!signers.isNullOrEmpty())
            return signers
                .map { signature ->
                    MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())
                        .joinToString("") { "%02x".format(it) }
                }
                .toSet()
        }
    }
}
