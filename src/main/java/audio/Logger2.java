package audio;

/** The logger handed to an event scheduler; the scheduler logs through its own logger instead. */
public final class Logger2 {
}
