package app.camera.tasks

// A teardown's two steps, first then second; a null step is skipped.
internal class TeardownPlan(
    val first: TaskStep?,
    val second: TaskStep?,
)
