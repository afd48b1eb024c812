package encoding;

/**
 * The output that an Encoder writes its fields to.
 */
public interface EncoderContext {
}
