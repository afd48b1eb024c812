// Stand-in for the media player's holder of one value.
package x8;

public final class Holder {
    public Object value;

    public Holder(Object value) {
        this.value = value;
    }
}
