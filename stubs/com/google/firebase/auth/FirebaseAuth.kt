// Stand-in for Firebase Auth: one instance per app, holding the sign-in service and tenant.
package com.google.firebase.auth

import com.google.android.gms.internal.ads.ks0

class FirebaseAuth(val a: qa.g_2) {
    val e = ks0()
    var k: String? = null

    companion object {
        private val instances = HashMap<qa.g_2, FirebaseAuth>()

        @JvmStatic
        fun getInstance(app: qa.g_2): FirebaseAuth = synchronized(instances) { instances.getOrPut(app) { FirebaseAuth(app) } }
    }
}
