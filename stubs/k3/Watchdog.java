// Stand-in for an ads SDK watchdog, counting its resets.
package k3;

public final class Watchdog {
    public int resets;

    public void reset() {
        resets++;
    }
}
