package encoding;

/**
 * Writes one value to an output, such as an EncoderContext.
 */
public interface Encoder {
    void encode(Object value, Object output);
}
