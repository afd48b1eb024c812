/*
 * Singleton Encoder that builds one ProtoTag field property at class load, tag 1 with
 * NumberEncoding.DEFAULT. Its encode method ends in an exception on every path.
 */
package app.util;

import encoding.Encoder;
import encoding.EncoderContext;
import helpers.FieldProperties;

public final class LogEncoder implements Encoder {
    public static final LogEncoder INSTANCE = new LogEncoder();

    static {
        FieldProperties.build(FieldProperties.of(ProtoTag.class, new ProtoTagValue(1, NumberEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object output) {
        if (value == null) {
            // A failed cast is thrown before the null throw.
            EncoderContext context = (EncoderContext) output;
            // Throws NullPointerException
            throw null;
        }
        throw new ClassCastException();
    }
}
