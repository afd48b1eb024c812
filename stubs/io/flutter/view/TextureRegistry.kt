// Stand-in for the Flutter engine's texture registry: producers of the surfaces the engine shows.
package io.flutter.view

import android.view.Surface

interface TextureRegistry {
    interface SurfaceProducer {
        fun setCallback(callback: Callback?)

        fun setSize(width: Int, height: Int)

        fun getSurface(): Surface

        interface Callback
    }
}
