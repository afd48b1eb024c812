package app.exec

import java.util.concurrent.Executor

/** Runs each critical section on its executor. */
class TaskExecutor(private val executor: Executor) {
    fun execute(section: p7.b_2) {
        executor.execute { section.c() }
    }
}
