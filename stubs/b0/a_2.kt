// Stands in for the camera library's camera backends: each backend under its id.
package b0

class a_2(@JvmField val c: Map<*, *>)
