/*
 * Checks that two audio formats are equal, with equal hash codes, exactly when format name, bit
 * depth, sample rate and channel count all match, and pins the toString layout.
 */
package app.tasks;

import static org.junit.Assert.*;

import org.junit.Test;

public class RendererAudioFormatTest {
    @Test
    public void equalOnlyWhenAllFourFieldsMatch() {
        RendererAudioFormat format = new RendererAudioFormat("PCM_16BIT", 16, 48000, 2);
        RendererAudioFormat same = new RendererAudioFormat("PCM_16BIT", 16, 48000, 2);
        assertEquals(format, same);
        assertEquals(format.hashCode(), same.hashCode());
        assertEquals("RendererAudioFormat(bitsPerSample=16, sampleRate=48000, numberOfChannels=2, commonFormat=PCM_16BIT)",
                format.toString());
        // Each candidate changes one field, in constructor order, and the last is a String, so
        // equals must also reject an object of another type.
        for (Object other : new Object[] {new RendererAudioFormat("PCM_FLOAT", 16, 48000, 2), new RendererAudioFormat("PCM_16BIT", 32, 48000, 2),
                new RendererAudioFormat("PCM_16BIT", 16, 44100, 2), new RendererAudioFormat("PCM_16BIT", 16, 48000, 1), "PCM_16BIT"}) {
            assertNotEquals(format, other);
        }
    }
}
