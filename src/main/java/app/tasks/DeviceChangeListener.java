package app.tasks;

import android.media.AudioDeviceInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Told the available devices and the selected one after each selection. Kind 0, the default,
 * ignores them.
 */
public final class DeviceChangeListener implements Function2<List<AudioDeviceInfo>, AudioDeviceInfo, Unit> {
    public final int kind;

    public DeviceChangeListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final Unit invoke(List<AudioDeviceInfo> available, AudioDeviceInfo selected) {
        return Unit.INSTANCE;
    }
}
