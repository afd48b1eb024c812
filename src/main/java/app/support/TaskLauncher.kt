package app.support

import app.actions.SuspendTask
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object TaskLauncher {
    /** Starts the task in its owner's scope. */
    @JvmStatic
    fun launch(task: SuspendTask): Job = task.owner.scope.launch { task.invoke() }
}
