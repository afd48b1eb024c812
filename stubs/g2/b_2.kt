// Stands in for DataStore's preferences: a() gives them as a map.
package g2

import java.util.Collections

class b_2(private val values: Map<*, *>) {
    fun a(): Map<*, *> = Collections.unmodifiableMap(values)
}
