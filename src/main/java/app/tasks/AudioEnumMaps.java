/*
 * Builds lookup tables that turn the ordinal of a constant from three audio-processing enums into
 * a small case number for switch statements. Each table is sized by the enum's values() at runtime
 * and filled in a static initializer, so any constant that is not listed, or is added later, maps
 * to 0. Each assignment sits in its own try block that drops NoSuchFieldError, so a constant
 * missing from the runtime enum leaves its slot at 0 instead of failing class initialization.
 */
package app.tasks;

import org.webrtc.audio.AudioProcessingImplementation;
import org.webrtc.audio.AudioProcessingMode;
import org.webrtc.audio.AudioProcessingOptionsResult;

public abstract class AudioEnumMaps {
    public static final int[] RESULT_CODE_CASES;
    public static final int[] MODE_CASES;
    public static final int[] IMPLEMENTATION_CASES;

    static {
        // The table is indexed by ordinal, so reading RESULT_CODE_CASES[code.ordinal()] stays in
        // range for every constant; for example STORED yields 2 whatever its ordinal is.
        int[] codeMap = new int[AudioProcessingOptionsResult.Code.values().length];
        try {
            codeMap[AudioProcessingOptionsResult.Code.APPLIED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            codeMap[AudioProcessingOptionsResult.Code.STORED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            codeMap[AudioProcessingOptionsResult.Code.REJECTED_REMOTE_TRACK.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            codeMap[AudioProcessingOptionsResult.Code.REJECTED_INVALID_COMBINATION.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            codeMap[AudioProcessingOptionsResult.Code.REJECTED_PLATFORM_UNAVAILABLE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            codeMap[AudioProcessingOptionsResult.Code.APPLY_FAILED.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        RESULT_CODE_CASES = codeMap;
        int[] modeMap = new int[AudioProcessingMode.values().length];
        try {
            modeMap[AudioProcessingMode.PLATFORM.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            modeMap[AudioProcessingMode.SOFTWARE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            modeMap[AudioProcessingMode.AUTOMATIC.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        MODE_CASES = modeMap;
        // The numbers 1 to 5 follow the order of the assignments below, not the enum's own
        // declaration order.
        int[] implementationMap = new int[AudioProcessingImplementation.values().length];
        try {
            implementationMap[AudioProcessingImplementation.UNKNOWN.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            implementationMap[AudioProcessingImplementation.DISABLED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            implementationMap[AudioProcessingImplementation.SOFTWARE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            implementationMap[AudioProcessingImplementation.PLATFORM.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            implementationMap[AudioProcessingImplementation.SOFTWARE_AND_PLATFORM.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        IMPLEMENTATION_CASES = implementationMap;
    }
}
