// Stand-in for Firebase Auth's resolver step: kind 2 hands the sign-in task on.
package va

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

class b_2<T>(val a: h, val b: Int) : Continuation<T, Task<Any?>> {
    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<T>): Task<Any?> = task as Task<Any?>
}
