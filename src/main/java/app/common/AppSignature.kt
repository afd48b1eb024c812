package app.common

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest

/** The package name and the SHA-1 of its first signing certificate in upper-case hex (null when unsigned). */
class AppSignature(context: Context) {
    @JvmField
    val packageName: String = context.packageName

    @JvmField
    val certificate: String? = try {
        @Suppress("DEPRECATION")
        val signatures = context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
        signatures?.firstOrNull()?.let { signature ->
            MessageDigest.getInstance("SHA-1").digest(signature.toByteArray()).joinToString("") { "%02X".format(it) }
        }
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
