/*
 * Singleton Encoder that builds four ProtoTag field properties when the class loads, tagged 1
 * through 4, each with NumberEncoding.DEFAULT. Its encode method throws on every path:
 * ClassCastException for a non-null value, or the null throw for a null one.
 */
package app.util;

import encoding.Encoder;
import encoding.EncoderContext;
import helpers.FieldProperties;

public final class FrameEncoder implements Encoder {
    public static final FrameEncoder INSTANCE = new FrameEncoder();

    static {
        FieldProperties.build(FieldProperties.of(ProtoTag.class, new ProtoTagValue(1, NumberEncoding.DEFAULT)));
        FieldProperties.build(FieldProperties.of(ProtoTag.class, new ProtoTagValue(2, NumberEncoding.DEFAULT)));
        FieldProperties.build(FieldProperties.of(ProtoTag.class, new ProtoTagValue(3, NumberEncoding.DEFAULT)));
        FieldProperties.build(FieldProperties.of(ProtoTag.class, new ProtoTagValue(4, NumberEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object output) {
        if (value == null) {
            // The output cast is checked first, so a wrong output type raises ClassCastException
            // before the null throw.
            EncoderContext context = (EncoderContext) output;
            // Throws NullPointerException
            throw null;
        }
        // All non-null values land here.
        throw new ClassCastException();
    }
}
