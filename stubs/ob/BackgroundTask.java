// Stand-in for the messaging plug-in's background task.
package ob;

public interface BackgroundTask {
    void run();
}
