/*
 * Checks that each of the thirteen encoder singletons loads and that encode throws
 * NullPointerException for a null value and ClassCastException for a String.
 */
package app.util;

import static org.junit.Assert.assertThrows;

import encoding.*;
import org.junit.Test;

public class EncodersTest {
    @Test
    public void everyEncoderSetsUpThenThrowsForNullAndForAnyValue() {
        Encoder[] encoders = {AbiEncoder.INSTANCE, AppEncoder.INSTANCE, DeviceEncoder.INSTANCE, FrameEncoder.INSTANCE,
                LogEncoder.INSTANCE, OsEncoder.INSTANCE, ProcessStateEncoder.INSTANCE, SessionEncoder.INSTANCE,
                SignalEncoder.INSTANCE, ThreadEncoder.INSTANCE, ThreadFrameEncoder.INSTANCE, ThreadInfoEncoder.INSTANCE,
                UserEncoder.INSTANCE};
        // An empty anonymous subclass compiles only while EncoderContext declares no abstract
        // methods.
        EncoderContext context = new EncoderContext() {};
        for (Encoder encoder : encoders) {
            assertThrows(NullPointerException.class, () -> encoder.encode(null, context));
            assertThrows(ClassCastException.class, () -> encoder.encode("value", context));
        }
    }
}
