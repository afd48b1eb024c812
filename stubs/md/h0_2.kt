// Stand-in for the sign-in plug-in's phone credential arguments: verification id and code.
package md

class h0_2(val a: String, val b: String)
