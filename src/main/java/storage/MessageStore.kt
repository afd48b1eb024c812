package storage

import bridge.PushMessage

// The messages with a notification, by id, kept for the app to read when it opens.
class MessageStore {
    @JvmField val messages = LinkedHashMap<String?, PushMessage>()

    fun store(message: PushMessage) {
        messages[message.messageId()] = message
    }

    companion object {
        private val instance = MessageStore()

        @JvmStatic
        fun getInstance(): MessageStore = instance
    }
}
