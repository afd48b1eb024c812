// Stand-in for the messaging library's computation of a task's result.
package ob;

public interface ResultSupplier {
    Object compute() throws Exception;
}
