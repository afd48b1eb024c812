package app.camera.tasks

/** Settings of still captures. */
class CaptureSettings
