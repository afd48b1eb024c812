// Stand-in for the camera plug-in's producer callback, tied to the surface request it serves.
package v8

import io.flutter.view.TextureRegistry

class i_2(val a: d0.d2) : TextureRegistry.SurfaceProducer.Callback
