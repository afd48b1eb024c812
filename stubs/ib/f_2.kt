// Stand-in for Firebase Installations' interface: the app installation's id.
package ib

import com.google.android.gms.tasks.Task

interface f_2 {
    fun getId(): Task<String>
}
