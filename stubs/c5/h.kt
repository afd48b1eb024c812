// Stand-in for Firebase Messaging: its token is the app installation's id.
package c5

import com.google.android.gms.tasks.Task

class h(val d: ib.f_2) {
    fun o(): Task<String> = d.getId()
}
