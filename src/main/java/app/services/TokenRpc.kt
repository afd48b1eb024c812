/*
 * Fills the request bundle with the scope, sender, app id and installation flag, then returns the
 * messaging client's task for it.
 */
package app.services

import android.os.Bundle
import app.firebase.AppInstance
import app.gms.MessagingApiClient
import com.google.android.gms.tasks.Task

/** Sends a token request for the app through the messaging client. */
class TokenRpc(@JvmField val app: AppInstance, private val client: MessagingApiClient) {
    fun request(sender: String?, extras: Bundle, installationIdEnabled: Boolean): Task<Bundle> {
        // Changes the caller's bundle in place; the sender fills subtype too.
        extras.putString("scope", "*")
        extras.putString("sender", sender)
        extras.putString("subtype", sender)
        extras.putString("gmp_app_id", app.options.applicationId)
        extras.putBoolean("installation_id_enabled", installationIdEnabled)
        return client.send(extras)
    }
}
