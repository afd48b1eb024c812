/*
 * Wraps a single FontLoader in a field readable from Java.
 */
package emoji

import app.emoji.FontLoader

class EmojiFontConfig(@JvmField val loader: FontLoader)
