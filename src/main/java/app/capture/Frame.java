package app.capture;

/** One captured video frame. */
public final class Frame {
}
