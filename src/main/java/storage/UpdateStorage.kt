package storage

import prefs.PreferenceProvider

/** A method channel: a call is a list of the method name and its arguments; a reply is a list of the
 *  result, or of an error's code, message and details. */
class UpdateStorage(private val messenger: PreferenceProvider, private val name: String) {
    fun interface Handler {
        fun onMethodCall(method: String, arguments: Any?, result: Result)
    }

    interface Result {
        fun success(value: Any?)

        fun error(code: String, message: String?, details: Any?)
    }

    fun setHandler(handler: Handler) {
        messenger.setMessageHandler(name) { message, reply ->
            val call = message as List<*>
            handler.onMethodCall(call[0] as String, call[1], object : Result {
                override fun success(value: Any?) = reply.reply(listOf(value))

                override fun error(code: String, message: String?, details: Any?) =
                    reply.reply(listOf(code, message, details))
            })
        }
    }
}
