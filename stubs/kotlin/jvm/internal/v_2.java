// Stands in for the Kotlin runtime's shared object reference.
package kotlin.jvm.internal;

public final class v_2 {
}
