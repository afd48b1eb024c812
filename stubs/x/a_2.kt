// Stands in for the camera library's camera release parameters: the camera, and what is released once it is closed.
package x

import java.util.concurrent.Semaphore

class a_2(@JvmField val a: i_2, @JvmField val d: Semaphore)
