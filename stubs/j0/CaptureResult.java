// Stand-in for the camera library's capture result: the 3A states of one frame.
package j0;

public class CaptureResult {
    private final s_2 focus;
    private final r_2 exposure;
    private final t_2 whiteBalance;

    public CaptureResult(s_2 focus, r_2 exposure, t_2 whiteBalance) {
        this.focus = focus;
        this.exposure = exposure;
        this.whiteBalance = whiteBalance;
    }

    public t_2 c() {
        return whiteBalance;
    }

    public r_2 d() {
        return exposure;
    }

    public s_2 e() {
        return focus;
    }
}
