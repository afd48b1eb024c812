// Stands in for the camera library's camera opener: its state flow, and a() that disconnects it.
package x

import kotlinx.coroutines.flow.MutableStateFlow

class i_2(@JvmField val u: MutableStateFlow<j1_2>) {
    @JvmField var disconnected = false

    fun a() {
        disconnected = true
    }
}
