// Stands in for the camera library's use-case camera: its threads and its surface manager.
package t

class d1_2(@JvmField val a: Threads, @JvmField val i: Lazy<z1_2>) {
    // The camera's executor; e tells whether the camera owns it, and so shuts it down on close.
    class Threads(private val executor: Any, @JvmField val e: Owned) {
        fun a(): Any = executor
    }

    class Owned(private val owned: Boolean) {
        fun a() = owned
    }
}
