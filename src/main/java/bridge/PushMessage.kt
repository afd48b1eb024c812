package bridge

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

// A push message as it arrives: its data bundle, with the notification under the "gcm.n." keys.
class PushMessage(@JvmField val data: Bundle) : Parcelable {
    fun messageId(): String? = data.getString("google.message_id")

    // The notification's fields without their prefix, or null when the message has none.
    fun notification(): Bundle? {
        val notification = Bundle()
        for (key in data.keySet()) {
            if (key.startsWith("gcm.n.")) {
                notification.putString(key.substring(6), data.getString(key))
            }
        }
        return if (notification.isEmpty) null else notification
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBundle(data)
    }
}
