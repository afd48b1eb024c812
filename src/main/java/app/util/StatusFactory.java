package app.util;

/**
 * Turns the sign-in server's error messages, "CODE" or "CODE : detail", into statuses.
 */
public final class StatusFactory {
    private StatusFactory() {
    }

    public static Status fromMessage(String message) {
        int colon = message.indexOf(':');
        if (colon < 0) {
            return new Status(message.trim(), null);
        }
        return new Status(message.substring(0, colon).trim(), message.substring(colon + 1).trim());
    }

    /** An error code with its optional detail. */
    public static final class Status {
        public final String code;
        public final String detail;

        Status(String code, String detail) {
            this.code = code;
            this.detail = detail;
        }
    }
}
