package app.state;

/**
 * Holds a value that its readers see.
 */
public class ValueHolder {
    protected Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
