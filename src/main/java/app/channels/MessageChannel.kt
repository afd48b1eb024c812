package app.channels

import app.plugin.BinaryMessenger
import app.plugin.MessageCodec
import java.nio.ByteBuffer
import prefs.PreferenceProvider

/** A channel to the Dart side: a message and its answer go through the codec and the messenger under the channel's name. */
class MessageChannel(
    private val messenger: BinaryMessenger,
    private val name: String,
    private val codec: MessageCodec<Any?>,
    taskQueue: Any?,
) {
    fun send(message: Any?, callback: PreferenceProvider.Reply) {
        messenger.send(name, codec.encodeMessage(message)) { callback.reply(codec.decodeMessage(it as ByteBuffer?)) }
    }
}
