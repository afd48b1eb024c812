package app.core

import android.os.Bundle
import app.services.TokenRpc
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.io.IOException

/** Reads the token out of a token request's reply; a reply without one fails with its error. */
class ResultHandler(@JvmField val rpc: TokenRpc) : Continuation<Bundle, String> {
    override fun then(task: Task<Bundle>): String {
        task.exception?.let { throw it }
        val reply = task.result
        return reply?.getString("registration_id") ?: throw IOException(reply?.getString("error") ?: "SERVICE_NOT_AVAILABLE")
    }

    companion object {
        @JvmStatic
        fun fail(message: String) {
            throw IllegalStateException(message)
        }
    }
}
