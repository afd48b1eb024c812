// Stand-in for the lifecycle library's observer of a value.
package androidx.lifecycle;

public interface j0_2 {}
