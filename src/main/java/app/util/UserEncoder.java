package app.util;

import encoding.Encoder;
import encoding.EncoderContext;
import helpers.FieldProperties;

/**
 * Singleton Encoder that builds two ProtoTag field properties at class load, tags 1 and 2, each
 * with NumberEncoding.DEFAULT. Its encode method ends in an exception on every path.
 */
public final class UserEncoder implements Encoder {
    public static final UserEncoder INSTANCE = new UserEncoder();

    static {
        FieldProperties.build(FieldProperties.of(ProtoTag.class, new ProtoTagValue(1, NumberEncoding.DEFAULT)));
        FieldProperties.build(FieldProperties.of(ProtoTag.class, new ProtoTagValue(2, NumberEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object output) {
        if (value == null) {
            // The cast is checked before the null throw, so a wrong output type raises
            // ClassCastException.
            EncoderContext context = (EncoderContext) output;
            // Throws NullPointerException
            throw null;
        }
        throw new ClassCastException();
    }
}
