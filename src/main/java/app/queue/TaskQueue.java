package app.queue;

import app.jobs.Job;

import java.util.ArrayList;

/** Jobs run in order until an error is set. */
public final class TaskQueue {
    public final ArrayList<Job> pending = new ArrayList<>();
    public Throwable error;
}
