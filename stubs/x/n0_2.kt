// Stands in for the camera library's flow holder: z0 is collected into latest.
package x

import kotlinx.coroutines.flow.Flow

class n0_2(@JvmField val z0: Flow<Any?>) {
    @JvmField var latest: Any? = null
}
