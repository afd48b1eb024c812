package app.installations

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

/** The installation id: made once at random and kept in the app's preferences. */
class InstallationsApi(private val context: Context) {
    fun getId(): Task<String> {
        val preferences = context.getSharedPreferences("app.installations", Context.MODE_PRIVATE)
        synchronized(this) {
            val id = preferences.getString("id", null) ?: UUID.randomUUID().toString().also {
                preferences.edit().putString("id", it).apply()
            }
            return Tasks.forResult(id)
        }
    }
}
