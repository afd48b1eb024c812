package app.services

import com.google.android.gms.internal.ads.bm
import java.util.concurrent.ConcurrentHashMap

/** The ads flags in force: a set value, or the flag's default. */
class FlagRegistry {
    class Flags {
        @JvmField
        val values = ConcurrentHashMap<bm, Any>()

        fun read(flag: bm): Any = values[flag] ?: flag.defaultValue
    }

    @JvmField
    val flags = Flags()

    companion object {
        @JvmField
        val instance = FlagRegistry()
    }
}
