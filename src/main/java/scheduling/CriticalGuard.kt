package scheduling

// Runs one critical section at a time.
class CriticalGuard {
    fun runCritical(section: Runnable) {
        synchronized(this) {
            section.run()
        }
    }
}
