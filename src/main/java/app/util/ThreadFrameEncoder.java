/*
 * Singleton Encoder with no instance fields. It builds six ProtoTag field properties at class
 * load, tagged 1 through 6, each with NumberEncoding.DEFAULT. Its encode method ends in an
 * exception on every path.
 */
package app.util;

import encoding.Encoder;
import encoding.EncoderContext;
import helpers.FieldProperties;

public final class ThreadFrameEncoder implements Encoder {
    /**
     * A single shared instance is enough, because encode reads no per-object state.
     */
    public static final ThreadFrameEncoder INSTANCE = new ThreadFrameEncoder();

    static {
        FieldProperties.build(FieldProperties.of(ProtoTag.class, new ProtoTagValue(1, NumberEncoding.DEFAULT)));
        FieldProperties.build(FieldProperties.of(ProtoTag.class, new ProtoTagValue(2, NumberEncoding.DEFAULT)));
        FieldProperties.build(FieldProperties.of(ProtoTag.class, new ProtoTagValue(3, NumberEncoding.DEFAULT)));
        FieldProperties.build(FieldProperties.of(ProtoTag.class, new ProtoTagValue(4, NumberEncoding.DEFAULT)));
        FieldProperties.build(FieldProperties.of(ProtoTag.class, new ProtoTagValue(5, NumberEncoding.DEFAULT)));
        FieldProperties.build(FieldProperties.of(ProtoTag.class, new ProtoTagValue(6, NumberEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object output) {
        if (value == null) {
            // The cast is checked first, so an output that is not an EncoderContext fails with
            // ClassCastException even for a null value.
            EncoderContext context = (EncoderContext) output;
            // Throws NullPointerException
            throw null;
        }
        // Every non-null value reaches this line, whatever its type.
        throw new ClassCastException();
    }
}
