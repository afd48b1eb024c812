package app.state;

/**
 * A value holder whose value its owner replaces.
 */
public class MutableValueHolder extends ValueHolder {
    public MutableValueHolder(Object value) {
        super(value);
    }

    public void update(Object value) {
        this.value = value;
    }
}
