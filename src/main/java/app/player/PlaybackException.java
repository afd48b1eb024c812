package app.player;

/** A playback failure raised by a message's receiver. */
public class PlaybackException extends Exception {
    public PlaybackException(String message) {
        super(message);
    }
}
