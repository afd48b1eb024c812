package app.camera.tasks

/** An item queued for a batch handler. */
interface TaskEvent
