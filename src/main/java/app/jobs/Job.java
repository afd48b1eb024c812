/*
 * Wraps one runnable for a queue, fixed at construction.
 */
package app.jobs;

/** A queued job. */
public final class Job {
    public final Runnable runnable;

    public Job(Runnable runnable) {
        this.runnable = runnable;
    }
}
