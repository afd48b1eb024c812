package app.heartbeat

import android.util.Base64
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Callable

class HeartbeatTask(private val source: DefaultHeartbeatSource, private val kind: Int) : Callable<String> {
    /** Today's heartbeat as the header value: the agent and the UTC date in JSON, base64 without padding or wrap. */
    override fun call(): String {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        format.timeZone = java.util.TimeZone.getTimeZone("UTC")
        val json = JSONObject().put("agent", source.userAgent).put("date", format.format(Date()))
        return Base64.encodeToString(json.toString().toByteArray(), Base64.NO_WRAP or Base64.NO_PADDING or Base64.URL_SAFE)
    }
}
