/*
 * Singleton Encoder that builds three ProtoTag field properties, tags 1 to 3 with
 * NumberEncoding.DEFAULT, when the class first loads. Its encode method ends in an exception on
 * every path.
 */
package app.util;

import encoding.Encoder;
import encoding.EncoderContext;
import helpers.FieldProperties;

public final class SessionEncoder implements Encoder {
    public static final SessionEncoder INSTANCE = new SessionEncoder();

    static {
        FieldProperties.build(FieldProperties.of(ProtoTag.class, new ProtoTagValue(1, NumberEncoding.DEFAULT)));
        FieldProperties.build(FieldProperties.of(ProtoTag.class, new ProtoTagValue(2, NumberEncoding.DEFAULT)));
        FieldProperties.build(FieldProperties.of(ProtoTag.class, new ProtoTagValue(3, NumberEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object output) {
        if (value == null) {
            // A failed cast is raised before the null throw below.
            EncoderContext context = (EncoderContext) output;
            // Throws NullPointerException
            throw null;
        }
        // Reached by every non-null value, of any type.
        throw new ClassCastException();
    }
}
