package app.tasks;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.webrtc.audio.*;

public class AudioEnumMapsTest {
    @Test
    public void mapsEachConstantToItsCaseNumber() {
        assertEquals(4, AudioEnumMaps.$SwitchMap$org$webrtc$audio$AudioProcessingOptionsResult$Code[
                AudioProcessingOptionsResult.Code.REJECTED_INVALID_COMBINATION.ordinal()]);
        assertEquals(3, AudioEnumMaps.$SwitchMap$org$webrtc$audio$AudioProcessingMode[AudioProcessingMode.AUTOMATIC.ordinal()]);
        assertEquals(5, AudioEnumMaps.$SwitchMap$org$webrtc$audio$AudioProcessingImplementation[
                AudioProcessingImplementation.SOFTWARE_AND_PLATFORM.ordinal()]);
    }
}
