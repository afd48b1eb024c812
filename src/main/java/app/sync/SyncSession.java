package app.sync;

import app.exec.TaskExecutor;

/** An upload session: its uploads run through its executor. */
public class SyncSession {
    public final TaskExecutor executor;

    public SyncSession(TaskExecutor executor) {
        this.executor = executor;
    }
}
