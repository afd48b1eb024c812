package prefs

/** The channel messenger: carries messages between the app and the Dart side by channel name. */
interface PreferenceProvider {
    fun send(channel: String, message: Any?, reply: Reply?)

    fun setMessageHandler(channel: String, handler: MessageHandler)

    fun interface MessageHandler {
        fun onMessage(message: Any?, reply: Reply)
    }

    fun interface Reply {
        fun reply(reply: Any?)
    }
}
