// Stands in for a plug-in's holder of background work, launched in its caller's scope.
package y7

class n_2(@JvmField val a: List<suspend () -> Unit>)
