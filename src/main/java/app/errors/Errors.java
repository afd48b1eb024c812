package app.errors;

public final class Errors {
    /** Hands the error to the current thread's uncaught exception handler. */
    public static void report(Throwable error) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
    }
}
