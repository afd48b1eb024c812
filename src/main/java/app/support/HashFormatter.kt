package app.support

/**
 * The callback handed the outcome of one web view event sent to the Dart side: null when it was
 * answered, else its PigeonError. Kind 12 drops the outcome; the event needs no answer.
 */
class HashFormatter(@JvmField val kind: Int) {
    fun invoke(outcome: Any?) {
    }
}
