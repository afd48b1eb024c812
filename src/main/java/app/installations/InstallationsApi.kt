package app.installations

import com.google.android.gms.tasks.Task

/** The installations API: the app installation's id. */
interface InstallationsApi {
    fun getId(): Task<String>
}
