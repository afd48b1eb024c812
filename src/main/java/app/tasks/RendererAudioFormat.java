/*
 * Immutable value holding an audio format's sample size, sample rate, channel count and format
 * name, with equality, hashing and text all built from the four fields.
 */
package app.tasks;

import app.common.StringBuilderJoiner;

public final class RendererAudioFormat {
    public final int bitsPerSample;
    public final int sampleRate;
    public final int numberOfChannels;
    public final String commonFormat;

    public RendererAudioFormat(String commonFormat, int bitsPerSample, int sampleRate, int numberOfChannels) {
        this.bitsPerSample = bitsPerSample;
        this.sampleRate = sampleRate;
        this.numberOfChannels = numberOfChannels;
        this.commonFormat = commonFormat;
    }

    /**
     * Two formats are equal only when all four fields match; commonFormat is compared with equals,
     * so a null commonFormat throws NullPointerException once the int fields match.
     */
    public final boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof RendererAudioFormat)) return false;
            RendererAudioFormat rendererAudioFormat = (RendererAudioFormat)object;
            if (this.bitsPerSample == rendererAudioFormat.bitsPerSample && this.sampleRate == rendererAudioFormat.sampleRate && this.numberOfChannels == rendererAudioFormat.numberOfChannels && this.commonFormat.equals(rendererAudioFormat.commonFormat)) return true;
            return false;
        }
        return true;
    }

    /**
     * Starts from bitsPerSample times 31, folds in the rate and the channel count with
     * combineHash, then adds the format name's hash, so formats that are equal by equals get equal
     * hashes.
     */
    public final int hashCode() {
        int hash = Integer.hashCode(this.bitsPerSample) * 31;
        int withRate = StringBuilderJoiner.combineHash(this.sampleRate, hash, 31);
        int withChannels = StringBuilderJoiner.combineHash(this.numberOfChannels, withRate, 31);
        return withChannels + this.commonFormat.hashCode();
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("RendererAudioFormat(bitsPerSample=").append(this.bitsPerSample).append(", sampleRate=").append(this.sampleRate).append(", numberOfChannels=").append(this.numberOfChannels).append(", commonFormat=");
        return StringBuilderJoiner.appendClosing(stringBuilder, this.commonFormat, ')');
    }
}
