// Stand-in for the messaging library's handler of an intent.
package ob;

import android.content.Intent;

public interface IntentHandler {
    void handle(Intent intent);
}
