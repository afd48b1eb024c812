// Stand-in for Firebase Auth's sign-in listener of an auth instance.
package ua

import com.google.firebase.auth.FirebaseAuth

class g_2(val a: FirebaseAuth)
