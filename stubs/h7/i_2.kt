// Stand-in for the data-transport context: the back end and priority that events go out with.
package h7

data class i_2(val a: String, val b: Int)
