// Stand-in for Firebase Auth: one instance per app, holding the sign-in service and tenant.
package com.google.firebase.auth

import app.firebase.AppInstance
import com.google.android.gms.internal.ads.ks0

class FirebaseAuth(val a: AppInstance) {
    var e = ks0()
    var k: String? = null

    companion object {
        private val instances = HashMap<AppInstance, FirebaseAuth>()

        @JvmStatic
        fun getInstance(app: AppInstance): FirebaseAuth = synchronized(instances) { instances.getOrPut(app) { FirebaseAuth(app) } }
    }
}
