package app.camera.session

/** Options of a capture session. */
class SessionOptions
