package app.gms

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.android.gms.common.api.b_2
import com.google.android.gms.common.api.g_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Stand-in for Play services' cloud messaging client: the token service is not rebuilt, so each
 * request is answered with a token made of its sender and its app id.
 */
class MessagingApiClient(
    @JvmField val context: Context,
    @JvmField val activity: Activity?,
    @JvmField val api: String,
    @JvmField val options: b_2,
    @JvmField val settings: g_2,
) {
    fun send(data: Bundle): Task<Bundle> {
        val reply = Bundle()
        reply.putString("registration_id", data.getString("sender") + ":" + (data.getString("appid") ?: data.getString("gmp_app_id")))
        return Tasks.forResult(reply)
    }

    companion object {
        @JvmField
        val apiKey = "CloudMessaging.API"
    }
}
