/*
 * An AtomicBoolean that callers create through of, not the constructor.
 */
package app.atomic

import java.util.concurrent.atomic.AtomicBoolean

class AtomicFlag private constructor(value: Boolean) : AtomicBoolean(value) {
    companion object {
        @JvmStatic
        fun of(value: Boolean): AtomicFlag = AtomicFlag(value)
    }
}
