package emoji

import android.content.Context

// Loads the emoji font in the background for the app's context.
class EmojiFontLoader(@JvmField val context: Context)
