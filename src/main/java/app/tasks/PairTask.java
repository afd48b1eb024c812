package app.tasks;

import app.results.MethodResult;

/**
 * Runs one of several two-argument tasks, selected by {@code kind}.
 */
public final class PairTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public PairTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                // A failed stop of the recording is answered with its message.
                Throwable error = (Throwable)second;
                ((MethodResult)first).error("STOP_RECORDING_FAILED", error.getMessage(), null);
                break;
            }
        }
    }
}
