// Stand-in for the data-transport payload handed to a dispatcher.
package z3;

public final class Payload {}
