package app.firebase

/** A named app; creating one registers it under its name until it is deleted. */
class AppInstance(val name: String) {
    init {
        synchronized(apps) { apps[name] = this }
    }

    fun delete() {
        synchronized(apps) { apps.remove(name) }
    }

    companion object {
        private val apps = HashMap<String, AppInstance>()

        /** Throws IllegalStateException when no app has the name. */
        @JvmStatic
        fun named(name: String): AppInstance =
            synchronized(apps) { apps[name] } ?: throw IllegalStateException("App $name doesn't exist")
    }
}
