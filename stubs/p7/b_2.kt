// Stand-in for the data-transport critical section: work run while the store is guarded.
package p7

interface b_2 {
    fun c(): Any?
}
