/*
 * Drives the app's update download end to end under Robolectric. A companion object generates two
 * signing keys, builds and signs three APKs of the app with aapt and apksigner, and serves them
 * from a local HTTPS server. Each test starts the activity as installed version 1, sends
 * downloadUpdate through the messenger and idles the main looper until a reply arrives. A shadow
 * package manager reports an archive's signers from the JDK's jar verification, so signer checks
 * see the keys of the run.
 */
package app.update

import android.app.ApplicationPackageManager
import android.content.pm.*
import android.content.pm.PackageManager.GET_SIGNING_CERTIFICATES
import android.content.pm.Signature
import android.os.Looper
import com.sun.net.httpserver.*
import com.tervyx.partita.MainActivity
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import java.security.*
import java.util.jar.JarFile
import javax.net.ssl.*
import kotlin.random.Random
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadows.ShadowApplicationPackageManager

// The host's reading of an archive's signers: its v1 signature, verified by the JDK.
private fun signers(path: String) = runCatching {
    // The JDK fills in an entry's code signers only after the entry has been read to its end,
    // hence readBytes first. META-INF entries are skipped because they hold the signature files
    // themselves.
    JarFile(path).use { jar ->
        jar.entries().toList().filter { !it.name.startsWith("META-INF/") }.map { entry ->
            jar.getInputStream(entry).readBytes()
            // Each entry maps to its signers' leaf certificates, and distinct().single() demands
            // the same list for every entry. An unsigned entry (null signers), mixed signers or an
            // unreadable archive throws, and runCatching turns that into null.
            entry.codeSigners.map { Signature(it.signerCertPath.certificates[0].encoded) }
        }.distinct().single().let { SigningInfo().apply { shadowOf(this).setSignatures(it.toTypedArray()) } }
    }
}.getOrNull()

@Implements(ApplicationPackageManager::class)
class ArchiveSigners : ShadowApplicationPackageManager() {
    @Implementation
    override fun getPackageArchiveInfo(path: String, flags: Int) =
        super.getPackageArchiveInfo(path, flags and GET_SIGNING_CERTIFICATES.inv())?.apply {
            // The archive is parsed without the signing flag, then signingInfo is filled from
            // signers only when the caller asked for it, so it is null when verification fails.
            if (flags and GET_SIGNING_CERTIFICATES != 0) signingInfo = signers(path)
        }
}

// Plays the Dart side against a local HTTPS server for cdn.example, serving an APK built and signed for the run.
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ArchiveSigners::class])
class AppUpdaterTest {
    companion object {
        private val dir = Files.createTempDirectory("update").toFile()
        private const val PASS = "changeit"

        private fun run(vararg command: String) =
            check(ProcessBuilder(*command).inheritIO().start().waitFor() == 0) { command.joinToString(" ") }

        // The app's build at a version code, with libflutter.so for one ABI, signed with a key of the run.
        private fun apk(versionCode: Int, key: String = "ks"): File {
            val manifest = File(dir, "m$versionCode/AndroidManifest.xml").apply { parentFile.mkdirs() }
            // The version is set by plain text replacement, so the source manifest must contain
            // versionCode="1" literally, or every build keeps its original code.
            manifest.writeText(File("src/main/AndroidManifest.xml").readText()
                .replace("android:versionCode=\"1\"", "android:versionCode=\"$versionCode\""))
            // The fixed seed makes the 1 MiB library identical in every build. Random bytes barely
            // compress, so each APK stays above about 1 MiB, and the slow server needs at least
            // 128 chunks of 8192 bytes, about 1.3 s, to send one.
            File(dir, "raw/lib/arm64-v8a/libflutter.so").apply { parentFile.mkdirs() }.writeBytes(Random(1).nextBytes(1 shl 20))
            val out = File(dir, "app$versionCode.apk")
            run("aapt", "package", "-f", "-M", manifest.path, "-S", "src/main/res", "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", "$out.u", "$dir/raw")
            run("apksigner", "sign", "--ks", "$dir/$key.p12", "--ks-pass", "pass:$PASS", "--out", out.path, "$out.u")
            return out
        }

        private fun sha(apk: ByteArray) = MessageDigest.getInstance("SHA-256").digest(apk).joinToString("") { "%02x".format(it) }

        private val update: ByteArray
        private val other: ByteArray
        private val sha: String

        init {
            // Both properties must be set before the first TLS connection, so that the client
            // accepts the certificate the server presents from the same key store.
            System.setProperty("javax.net.ssl.trustStore", "$dir/ks.p12")
            System.setProperty("javax.net.ssl.trustStorePassword", PASS)
            // Both keys get the same subject and host name entry, so the other APK differs from
            // the update only in its signer.
            for (key in listOf("ks", "other")) run("keytool", "-genkeypair", "-keystore", "$dir/$key.p12", "-storepass", PASS,
                "-alias", "k", "-keyalg", "RSA", "-dname", "CN=cdn.example", "-ext", "san=dns:cdn.example", "-validity", "2")
            apk(1)
            update = apk(2).readBytes()
            other = apk(3, "other").readBytes()
            sha = sha(update)
            val keys = KeyManagerFactory.getInstance("PKIX").apply {
                init(KeyStore.getInstance(File(dir, "ks.p12"), PASS.toCharArray()), PASS.toCharArray())
            }
            HttpsServer.create(InetSocketAddress("127.0.0.1", 443), 0).apply {
                httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) })
                createContext("/releases/") { exchange ->
                    // Version 3 is signed with the other key.
                    val update = if ("/3/" in exchange.requestURI.path) other else update
                    exchange.sendResponseHeaders(200, update.size.toLong())
                    exchange.responseBody.use { body ->
                        // Served slowly, so that a download can be cancelled midway.
                        for (i in update.indices step 8192) {
                            body.write(update, i, minOf(8192, update.size - i))
                            body.flush()
                            Thread.sleep(10)
                        }
                    }
                }
                start()
            }
        }
    }

    private fun start(): MainActivity {
        // The installed app: its build at version 1, with that build's signers.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.applicationInfo.sourceDir = "$dir/app1.apk"
        // The installed package gets the signers the shadow would report for version 1's archive,
        // so only a different signing key makes the signers differ.
        shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName).signingInfo = signers("$dir/app1.apk")
        return activity
    }

    /**
     * Sends one downloadUpdate call and returns its reply: a one-element list with the saved path
     * on success, or code, message and details on error. The main looper is idled every 20 ms, for
     * up to 60 s, because replies and progress events arrive on it. On a timeout, reply stays null
     * and the cast throws.
     */
    private fun download(activity: MainActivity, url: String, sha256: String, sizeBytes: Int, versionCode: Int): List<*> {
        var reply: Any? = null
        val args = mapOf("url" to url, "sha256" to sha256, "sizeBytes" to sizeBytes, "expectedVersionCode" to versionCode)
        activity.messenger.dart.send("lamma/app_update", listOf("downloadUpdate", args)) { reply = it }
        val end = System.currentTimeMillis() + 60_000
        while (reply == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        println("result $reply")
        return reply as List<*>
    }

    private fun url(sha256: String, versionCode: Int) = "https://cdn.example/releases/$versionCode/$sha256/partita.apk"

    private fun updates(activity: MainActivity) = File(activity.cacheDir, "updates").list().orEmpty().toList()

    @Test
    fun download() {
        val activity = start()
        val progress = mutableListOf<Int>()
        activity.messenger.dart.setMessageHandler("lamma/app_update_progress") { event, _ ->
            println("progress $event")
            progress += event as Int
        }
        activity.messenger.dart.send("lamma/app_update_progress", listOf("listen", null), null)
        val reply = download(activity, url(sha, 2), sha, update.size, 2)

        assertTrue(progress.size > 1)
        // Sorting and dropping duplicates gives back the same list only if the values strictly
        // rise: 3, 10, 100 passes, while 3, 3, 100 fails.
        assertEquals(progress.sorted().distinct(), progress)
        assertEquals(100, progress.last())
        assertEquals(listOf(File(activity.cacheDir, "updates/partita.apk").path), reply)
        assertEquals(listOf("partita.apk"), updates(activity))
    }

    @Test
    fun cancel() {
        val activity = start()
        val progress = mutableListOf<Int>()
        var cancelled: Any? = null
        activity.messenger.dart.setMessageHandler("lamma/app_update_progress") { event, _ ->
            progress += event as Int
            // Cancel is sent once, on the first progress event, while the server is still sending
            // chunks.
            if (cancelled == null) activity.messenger.dart.send("lamma/app_update", listOf("cancel", null)) { cancelled = it }
        }
        activity.messenger.dart.send("lamma/app_update_progress", listOf("listen", null), null)
        val reply = download(activity, url(sha, 2), sha, update.size, 2)

        // The cancel call itself replies success with null. The download replies with a
        // download_failed error and leaves no partial file behind.
        assertEquals(listOf(null), cancelled)
        assertTrue(progress.last() < 100)
        assertEquals("download_failed", reply[0])
        assertTrue(updates(activity).isEmpty())
    }

    @Test
    fun refusedDownload() {
        val activity = start()
        val wrongSha = sha.reversed()
        // In order, the cases are: a digest the served bytes do not match; a size one byte too
        // large; the right path under another host name; version 1, the installed code, while
        // version 2 is served; and version 3, whose digest and size match but which is signed with
        // the other key.
        for ((url, digest, size, code) in listOf(
            listOf(url(wrongSha, 2), wrongSha, update.size, 2),
            listOf(url(sha, 2), sha, update.size + 1, 2),
            listOf(url(sha, 2).replace("cdn.example", "localhost"), sha, update.size, 2),
            listOf(url(sha, 1), sha, update.size, 1),
            listOf(url(sha(other), 3), sha(other), other.size, 3),
        )) {
            val reply = download(activity, url as String, digest as String, size as Int, code as Int)
            // Each case must end in a Kotlin require failure, whose default message is "Failed
            // requirement.", and must leave the updates directory empty.
            assertEquals(listOf("download_failed", "java.lang.IllegalArgumentException: Failed requirement.", null), reply)
            assertTrue(updates(activity).isEmpty())
        }
    }
}
