/*
 * Gathers recent process exits on Android 11 (API 30) and later as a list of maps with the keys
 * reason, timestamp, description, status, importance, pss_kb, rss_kb and trace. It first reads a
 * saved Java crash file, made of a timestamp line followed by the trace. It then reads this
 * package's historical exit reasons from the platform and keeps only those newer than
 * lastExitCursor. Only six exit reasons are mapped to names, and other exits are dropped. Crash
 * exits take their trace from the saved file when the timestamps line up. Other exits read the
 * platform trace stream, capped at 2 MiB.
 */
package app.util;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Build;

import collections.EmptyList;
import collections.Maps;
import compat.ActivityManagerCompat;
import text.NumberParsing;
import text.Strings;
import text.TextCharsets;
import tuples.Pair;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public abstract class ExitInfoCollector {
    public static boolean enabled;

    /**
     * lastExitCursor is compared with ApplicationExitInfo.getTimestamp, which is in milliseconds
     * since the epoch. Passing the newest timestamp already handled keeps earlier exits from being
     * returned again.
     */
    public static List collectExitInfoSince(Context context, long lastExitCursor) {
        Pair crashRecord;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Historical exit reasons are only available from API 30, so older devices get an
            // empty list.
            return EmptyList.INSTANCE;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // The saved Java crash holds its timestamp on the first line and the trace after it
            File file = new File(context.getFilesDir(), "last_java_crash.txt");
            String contents = null;
            if (file.exists()) {
                // A missing file leaves contents null, so no crash record is built.
                contents = FileText.readText(file);
            }
            crashRecord = null;
            if (contents != null) {
                // Example: contents "5000\njava.lang.Error..." give timestamp 5000 and trace
                // "java.lang.Error...". A first line that is not a number gives no record.
                Number timestamp = NumberParsing.toLongOrNull(Strings.substringBefore(contents, '\n'));
                if (timestamp != null) {
                    crashRecord = new Pair(Long.valueOf(timestamp.longValue()), Strings.substringAfter(contents, '\n'));
                }
            }
        } catch (Exception e) {
            // Any read or parse failure only drops the saved crash; exit records are still
            // collected.
            crashRecord = null;
        }
        Iterable exitReasons = ActivityManagerCompat.getHistoricalProcessExitReasons(activityManager, context.getPackageName());
        List<ApplicationExitInfo> recentExits = new ArrayList<>();
        for (Object element : exitReasons) {
            ApplicationExitInfo exitInfo = (ApplicationExitInfo) element;
            // The comparison is strict, so an exit stamped exactly at the cursor is left out.
            if (exitInfo.getTimestamp() > lastExitCursor) {
                recentExits.add(exitInfo);
            }
        }
        ArrayList result = new ArrayList();
        for (ApplicationExitInfo exitInfo : recentExits) {
            String reason = null;
            // Any unlisted reason leaves reason null, and that exit is skipped.
            switch (exitInfo.getReason()) {
                case ApplicationExitInfo.REASON_LOW_MEMORY:
                    reason = "low_memory";
                    break;
                case ApplicationExitInfo.REASON_CRASH:
                    reason = "crash";
                    break;
                case ApplicationExitInfo.REASON_CRASH_NATIVE:
                    reason = "crash_native";
                    break;
                case ApplicationExitInfo.REASON_ANR:
                    reason = "anr";
                    break;
                case ApplicationExitInfo.REASON_INITIALIZATION_FAILURE:
                    reason = "initialization_failure";
                    break;
                case ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE:
                    reason = "excessive_resource_usage";
                    break;
            }
            Map exitMap;
            if (reason == null) {
                exitMap = null;
            } else {
                byte[] traceBytes = null;
                // Java crashes take their trace from the saved file, not from the exit's trace
                // stream.
                if (exitInfo.getReason() == ApplicationExitInfo.REASON_CRASH) {
                    if (crashRecord != null) {
                        long savedAt = ((Number) crashRecord.first).longValue();
                        // delta is the exit time minus the save time in milliseconds. For example,
                        // a save at 5000 and an exit at 30000 give 25000, which passes. A save
                        // after the exit gives a negative delta and is ignored.
                        long delta = exitInfo.getTimestamp() - savedAt;
                        // Use the saved crash only if it was written at most 60 seconds before the exit
                        if (0L <= delta && delta < 60001L) {
                            String savedTrace = (String) crashRecord.second;
                            if (savedTrace != null) {
                                // Turning the saved text into bytes gives every trace the same
                                // byte[] form in the map.
                                traceBytes = savedTrace.getBytes(TextCharsets.DEFAULT);
                            }
                        }
                    }
                } else {
                    try {
                        // A null stream leaves traceBytes null.
                        InputStream traceInputStream = exitInfo.getTraceInputStream();
                        if (traceInputStream != null) {
                            try {
                                // Read at most 2 MiB of the trace
                                byte[] buffer = new byte[2097152];
                                int total = 0;
                                while (total < 2097152) {
                                    // Each read starts at offset total and asks only for the space
                                    // left, so total can never pass 2097152. For example, reads of
                                    // 1500000 and then at most 597152 bytes fill the buffer and
                                    // end the loop.
                                    int read = traceInputStream.read(buffer, total, 2097152 - total);
                                    // A negative count marks the end of the stream.
                                    if (read < 0) {
                                        break;
                                    }
                                    total += read;
                                }
                                // Trims the buffer to the bytes actually read, so a 10-byte trace
                                // yields a 10-byte array.
                                traceBytes = Arrays.copyOf(buffer, total);
                            } catch (Throwable readError) {
                                // On a read failure the stream is closed before rethrowing, and
                                // the outer catch then sets the trace to null.
                                CloseableUtil.closeFinally(traceInputStream, readError);
                                throw readError;
                            }
                            // The success path closes the stream here; the failure path already
                            // closed it above.
                            traceInputStream.close();
                        }
                    } catch (Exception e) {
                        // A trace that cannot be read still leaves the exit in the result, with a
                        // null trace.
                        traceBytes = null;
                    }
                }
                // The trace entry may be null. The pss and rss values are placed under keys marked
                // as kilobytes.
                exitMap = Maps.mapOf(new Pair("reason", reason), new Pair("timestamp", Long.valueOf(exitInfo.getTimestamp())), new Pair("description", exitInfo.getDescription()), new Pair("status", Integer.valueOf(exitInfo.getStatus())), new Pair("importance", Integer.valueOf(exitInfo.getImportance())), new Pair("pss_kb", Long.valueOf(exitInfo.getPss())), new Pair("rss_kb", Long.valueOf(exitInfo.getRss())), new Pair("trace", traceBytes));
            }
            if (exitMap != null) {
                result.add(exitMap);
            }
        }
        // Exits appear in the order the platform returned them, after filtering.
        return result;
    }
}
