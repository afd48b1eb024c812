package session

import java.io.OutputStream

// Writes a session's bytes to its stream.
class StreamWriter(@JvmField val output: OutputStream)
