// Stand-in for the media player's consumer of a value.
package x2;

public interface ValueConsumer {
    void accept(Object value);
}
