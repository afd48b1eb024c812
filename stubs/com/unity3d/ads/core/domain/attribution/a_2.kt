// Stands in for the ads SDK's attribution callback; it counts its calls.
package com.unity3d.ads.core.domain.attribution

class a_2 {
    @JvmField var calls = 0

    operator fun invoke() {
        calls++
    }
}
