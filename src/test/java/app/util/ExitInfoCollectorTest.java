/*
 * Checks which recorded process exits collectExitInfoSince returns and which trace each one
 * carries. The exits are recorded through Robolectric's activity manager shadow, next to a crash
 * file saved in the app's files directory.
 */
package app.util;

import android.app.*;
import android.content.Context;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivityManager.ApplicationExitInfoBuilder;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ExitInfoCollectorTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void recordExit(int reason, long timestamp, String trace) {
        Shadows.shadowOf(context.getSystemService(ActivityManager.class)).addApplicationExitInfo(
                ApplicationExitInfoBuilder.newBuilder().setReason(reason).setTimestamp(timestamp).setDescription("exit")
                        .setTraceInputStream(trace == null ? null : new ByteArrayInputStream(trace.getBytes())).build());
    }

    private void saveCrash(String contents) throws Exception {
        // The crash file holds a stamp on its first line and the trace text after the newline.
        Files.write(new File(context.getFilesDir(), "last_java_crash.txt").toPath(), contents.getBytes());
    }

    /**
     * Asserts that exactly one exit is newer than the cursor and returns that exit's trace.
     */
    private Object onlyTrace(long cursor) {
        List<Map> exits = ExitInfoCollector.collectExitInfoSince(context, cursor);
        assertEquals(1, exits.size());
        return exits.get(0).get("trace");
    }

    @Test
    public void collectsNewerHandledExitsWithTheirTraces() throws Exception {
        saveCrash("1000\nsaved trace");
        // The exit at 500 equals the cursor and is left out. EXIT_SELF is left out too, so two of
        // the four exits remain.
        recordExit(ApplicationExitInfo.REASON_ANR, 500, "old");
        recordExit(ApplicationExitInfo.REASON_ANR, 2000, "anr trace");
        recordExit(ApplicationExitInfo.REASON_EXIT_SELF, 3000, null);
        recordExit(ApplicationExitInfo.REASON_CRASH, 61000, null);
        List<Map> exits = ExitInfoCollector.collectExitInfoSince(context, 500);
        assertEquals(2, exits.size());
        // Exits come newest first. The crash at 61000 takes the trace saved at 1000, since 61000 -
        // 1000 = 60000 is within the window.
        assertEquals("crash", exits.get(0).get("reason"));
        assertArrayEquals("saved trace".getBytes(), (byte[]) exits.get(0).get("trace"));
        assertEquals("anr", exits.get(1).get("reason"));
        assertEquals(2000L, exits.get(1).get("timestamp"));
        assertArrayEquals("anr trace".getBytes(), (byte[]) exits.get(1).get("trace"));
    }

    @Test
    public void aCrashTakesOnlyASavedTraceStampedUpTo60sBefore() throws Exception {
        saveCrash("1000\nsaved trace");
        // A crash at 999 comes before the stamp 1000, so it gets no saved trace.
        recordExit(ApplicationExitInfo.REASON_CRASH, 999, null);
        assertNull(onlyTrace(0));
        // 61001 - 1000 = 60001, one past the window. Cursor 999 also drops the earlier crash, so
        // onlyTrace sees just this one.
        recordExit(ApplicationExitInfo.REASON_CRASH, 61001, null);
        assertNull(onlyTrace(999));
        // A fractional stamp gives no trace, even though the crash at 61002 comes only 0.5 after
        // it.
        saveCrash("61001.5\nsaved trace");
        recordExit(ApplicationExitInfo.REASON_CRASH, 61002, null);
        assertNull(onlyTrace(61001));
    }
}
