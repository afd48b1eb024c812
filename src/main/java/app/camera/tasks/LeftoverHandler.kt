package app.camera.tasks

import app.functions.UnaryCallback

/** Takes the list of items that were queued but never handled. */
fun interface LeftoverHandler : UnaryCallback
