// Stand-in for Firebase Messaging: a() counts its calls; its token is the app installation's id.
package c5

import app.installations.InstallationsApi
import com.google.android.gms.tasks.Task

class h(val d: InstallationsApi? = null) {
    @JvmField var calls = 0

    fun a() {
        calls++
    }

    fun o(): Task<String> = d!!.getId()
}
