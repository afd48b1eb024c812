/*
 * Checks that the AudioEnumMaps lookup arrays, each indexed by an enum constant's ordinal, hold
 * the expected case number for one result code, one processing mode and one implementation.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.webrtc.audio.*;

public class AudioEnumMapsTest {
    @Test
    public void mapsEachConstantToItsCaseNumber() {
        assertEquals(4, AudioEnumMaps.RESULT_CODE_CASES[
                AudioProcessingOptionsResult.Code.REJECTED_INVALID_COMBINATION.ordinal()]);
        assertEquals(3, AudioEnumMaps.MODE_CASES[AudioProcessingMode.AUTOMATIC.ordinal()]);
        assertEquals(5, AudioEnumMaps.IMPLEMENTATION_CASES[
                AudioProcessingImplementation.SOFTWARE_AND_PLATFORM.ordinal()]);
    }
}
