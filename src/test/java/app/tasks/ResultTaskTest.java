/*
 * Runs a task for codes 0 through 3 against a result that records each reply as text. Codes 0, 1
 * and 2 must reply success with null, and code 3 must reply an UPDATE_INFO_FAILED error with null
 * message and details.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;

import app.results.MethodResult;
import java.util.*;
import org.junit.Test;

public class ResultTaskTest {
    @Test
    public void codes0To2ReplySuccessAndOthersAnError() {
        List<String> replies = new ArrayList<>();
        MethodResult result = new MethodResult() {
            public void success(Object value) {
                replies.add("success " + value);
            }

            public void error(String code, String message, Object details) {
                replies.add(code + " " + message + " " + details);
            }

            public void notImplemented() {
            }
        };
        for (int code = 0; code < 4; code++) {
            new ResultTask(result, code).run();
        }
        assertEquals(List.of("success null", "success null", "success null", "UPDATE_INFO_FAILED null null"), replies);
    }
}
