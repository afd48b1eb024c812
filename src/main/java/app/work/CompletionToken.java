package app.work;

/** Marks the completion that a task waits for. */
public final class CompletionToken {
}
