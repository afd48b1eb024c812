package app.firebase

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean

/** A named app with its context, options and components; the registry keeps one per name until it is deleted. */
class AppInstance private constructor(
    val name: String,
    val context: Context,
    val options: AppOptions,
    private val components: List<Any>,
) {
    private val deleted = AtomicBoolean()

    fun ensureActive() {
        check(!deleted.get()) { "AppInstance $name was deleted" }
    }

    /** The registered component of the given type, or null. */
    fun <T> get(type: Class<T>): T? {
        ensureActive()
        return components.firstOrNull { type.isInstance(it) }?.let { type.cast(it) }
    }

    fun delete() {
        if (deleted.compareAndSet(false, true)) {
            synchronized(instances) { instances.remove(name) }
        }
    }

    companion object {
        private val instances = HashMap<String, AppInstance>()

        @JvmStatic
        fun initialize(context: Context, options: AppOptions, name: String, vararg components: Any): AppInstance =
            synchronized(instances) {
                check(name !in instances) { "AppInstance name $name already exists!" }
                AppInstance(name, context, options, components.toList()).also { instances[name] = it }
            }

        /** Throws IllegalStateException when no app of that name exists. */
        @JvmStatic
        fun named(name: String): AppInstance =
            synchronized(instances) { instances[name] } ?: throw IllegalStateException("AppInstance $name doesn't exist.")
    }
}
