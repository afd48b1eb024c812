// Stands in for a plug-in's pending work: a.b() makes its call.
package m5

class a_2(@JvmField val a: Call) {
    class Call(private val body: () -> Any?) {
        fun b() = body()
    }
}
