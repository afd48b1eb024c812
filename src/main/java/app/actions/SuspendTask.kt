package app.actions

import app.scope.ScopeOwner
import kotlin.coroutines.Continuation

/** The owner's suspending work, started in its scope; kind 1 is the only one built. */
class SuspendTask(@JvmField val owner: ScopeOwner, completion: Continuation<Unit>?, @JvmField val kind: Int) {
    suspend fun invoke() = owner.work()
}
