/*
 * setListener installs one handler for name: it passes each call's argument, with the one shared
 * sink, to the listener and replies with a one-element list holding null. The sink pushes events
 * back under the same name without expecting a reply.
 */
package storage

import app.plugin.StreamSink
import prefs.PreferenceProvider

/** An event channel: the Dart side calls "listen" or "cancel" on it; events go back on the same name. */
class ProgressStorage(private val messenger: PreferenceProvider, private val name: String) {
    interface Listener {
        fun onListen(arguments: Any?, sink: StreamSink)

        fun onCancel(arguments: Any?)
    }

    fun setListener(listener: Listener) {
        messenger.setMessageHandler(name) { message, reply ->
            val call = message as List<*>
            // Any method name other than "listen" counts as a cancel; the argument sits at index
            // 1.
            if (call[0] == "listen") listener.onListen(call[1], sink)
            else listener.onCancel(call[1])
            reply.reply(listOf(null))
        }
    }

    private val sink = object : StreamSink {
        override fun success(event: Any?) = send(event)

        // An error goes out as the list of code, message and details, while endOfStream sends
        // null.
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = send(listOf(errorCode, errorMessage, errorDetails))

        override fun endOfStream() = send(null)
    }

    fun send(event: Any?) = messenger.send(name, event, null)
}
