// Stand-in for the Flutter engine's binary messenger: a message sent on a channel name reaches the handler registered under that name on the other side.
package io.flutter.embedding.engine.dart

import java.util.concurrent.ConcurrentHashMap
import app.plugin.BinaryMessenger
import prefs.PreferenceProvider

class DartMessenger private constructor(peer: DartMessenger?) : BinaryMessenger {
    private val handlers = ConcurrentHashMap<String, PreferenceProvider.MessageHandler>()

    /** The Dart side: what it sends reaches the app's handlers, and what the app sends reaches its own. */
    val dart: DartMessenger = peer ?: DartMessenger(this)

    constructor() : this(null)

    override fun send(channel: String, message: Any?, reply: PreferenceProvider.Reply?) {
        val handler = dart.handlers[channel]
        if (handler == null) reply?.reply(null)
        else handler.onMessage(message, reply ?: PreferenceProvider.Reply {})
    }

    override fun setMessageHandler(channel: String, handler: PreferenceProvider.MessageHandler) {
        handlers[channel] = handler
    }
}
