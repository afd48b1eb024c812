package app.camera.tasks

// One suspend step of a camera teardown.
internal interface TaskStep {
    suspend fun execute()
}
