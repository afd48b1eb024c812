package app.messaging

/** Marks text that is cut out of a cue before it is shown. */
class RemovedTextSpan
