package app.tokens

import android.os.Bundle
import app.core.ResultHandler
import app.firebase.AppInstance
import app.gms.MessagingApiClient
import app.messaging.TaggedHolder
import app.services.TokenRpc
import com.google.android.gms.internal.ads.sf0
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.ExecutorService

/**
 * The steps of a token request on the installation-id path of a kind 10 holder: kind 1 sends
 * the installation id and sender through the holder's client, kind 0 reads the token and shuts
 * the step executor down.
 */
class TokenStep<T>(private val holder: TaggedHolder, private val service: ExecutorService, private val kind: Int) :
    Continuation<T, Task<Any?>> {
    override fun then(task: Task<T>): Task<Any?> {
        if (kind == 1) {
            val extras = Bundle()
            extras.putString("appid", task.result as String)
            extras.putString("sender", sf0.b(holder.second as AppInstance))
            @Suppress("UNCHECKED_CAST")
            return (holder.first as MessagingApiClient).send(extras) as Task<Any?>
        }
        try {
            @Suppress("UNCHECKED_CAST")
            return Tasks.forResult(ResultHandler(holder.fourth as TokenRpc).then(task as Task<Bundle>))
        } finally {
            service.shutdown()
        }
    }
}
