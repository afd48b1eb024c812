package platform;

public abstract class ApiVersion {
    /**
     * The Android SDK level, or null off Android.
     */
    public static Integer sdkInt;

    static {
        try {
            sdkInt = (Integer) Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
        } catch (Throwable ignored) {
        }
    }
}
