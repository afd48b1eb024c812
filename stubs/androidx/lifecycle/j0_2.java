// Stands in for androidx.lifecycle's Observer.
package androidx.lifecycle;

public interface j0_2 {
    void a(Object value);
}
