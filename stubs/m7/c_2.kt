// Stand-in for the data-transport work scheduler: a queue of contexts to upload, with their attempt.
package m7

class c_2 {
    val a = ArrayList<Pair<h7.i_2, Int>>()

    fun Z(context: h7.i_2, attempt: Int, force: Boolean) {
        synchronized(a) {
            if (force || a.none { it.first == context }) {
                a.add(context to attempt)
            }
        }
    }
}
