// Stand-in for Firebase Installations: the id comes from its cached data.
package ib

import app.installations.InstallationsApi
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class e_2(val c: InstallationFile) : InstallationsApi {
    override fun getId(): Task<String> = Tasks.forResult(c.a())
}
