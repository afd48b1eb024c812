package app.plugin.handlers

import app.messaging.TaggedHolder
import app.plugin.Messenger
import app.webview.InstanceManager
import java.io.DataOutputStream
import java.nio.ByteBuffer

/**
 * The codec of a registrar: values of the standard codec as they are, any other object as its
 * identifier in the registrar's instance manager (second), added there when it is new.
 */
class MessengerDelegate(private val registrar: TaggedHolder) : Messenger() {
    override fun writeValue(out: DataOutputStream, value: Any?) {
        if (value == null || value is Boolean || value is Number || value is String || value is ByteArray || value is List<*> || value is Map<*, *>) {
            super.writeValue(out, value)
            return
        }
        out.write(INSTANCE)
        out.writeLong((registrar.second as InstanceManager).addInstance(value))
    }

    override fun readValueOfType(type: Int, buffer: ByteBuffer): Any? {
        if (type == INSTANCE) {
            return (registrar.second as InstanceManager).getInstance(buffer.getLong())
        }
        return super.readValueOfType(type, buffer)
    }

    private companion object {
        const val INSTANCE = 128
    }
}
