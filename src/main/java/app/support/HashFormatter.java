package app.support;

/**
 * The callback handed the outcome of one web view event sent to the Dart side: null when it was
 * answered, else its PigeonError. Kind 12 drops the outcome; the event needs no answer.
 */
public final class HashFormatter {
    public final int kind;

    public HashFormatter(int kind) {
        this.kind = kind;
    }

    public void invoke(Object outcome) {
    }
}
