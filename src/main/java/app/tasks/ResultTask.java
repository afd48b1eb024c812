/*
 * Completes a MethodResult when run: codes 0, 1 and 2 report success with no value, and any other
 * code reports the error UPDATE_INFO_FAILED with no message or details.
 */
package app.tasks;

import app.results.MethodResult;

public final class ResultTask implements Runnable {
    public final MethodResult result;

    public final int code;

    public ResultTask(MethodResult result, int code) {
        this.code = code;
        this.result = result;
    }

    public final void run() {
        switch (code) {
            case 0: {
                result.success(null);
                break;
            }
            case 1: {
                result.success(null);
                break;
            }
            case 2: {
                result.success(null);
                break;
            }
            default: {
                result.error("UPDATE_INFO_FAILED", null, null);
                break;
            }
        }
    }
}
