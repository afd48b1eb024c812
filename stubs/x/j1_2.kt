// Stands in for the camera library's camera states: unopened, open, closing and closed, with their causes.
package x

sealed class j1_2

class s1_2 : j1_2()

class m1_2 : j1_2()

class l1_2(@JvmField val a: Throwable?) : j1_2()

class k1_2(@JvmField val i: Throwable?) : j1_2()
