/*
 * Every kind makes the same single target.execute() call.
 */
package app.camera.tasks

internal class SuspendStep(
    private val kind: Int,
    private val target: TaskStep,
) {
    suspend fun run() {
        when (kind) {
            0 -> target.execute()
            else -> target.execute()
        }
    }
}
