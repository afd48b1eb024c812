// Stand-in for the data-transport dispatcher of a payload.
package r3;

public interface PayloadDispatcher {
    void dispatch(z3.Payload payload);
}
