// Stand-in for the messaging library's pending step: the task that tells when it has finished.
package ob;

import com.google.android.gms.tasks.TaskCompletionSource;

public class e0_2 {
    public final TaskCompletionSource<Void> b = new TaskCompletionSource<>();
}
