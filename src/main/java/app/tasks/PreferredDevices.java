package app.tasks;

import java.util.List;

/** Output device types (AudioDeviceInfo.TYPE_*), most preferred first. */
public final class PreferredDevices {
    public final List<Integer> devices;

    public PreferredDevices(List<Integer> devices) {
        this.devices = devices;
    }
}
