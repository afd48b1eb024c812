package app.text;

public final class TraceLabels {
    /** A trace section name, cut to the 127 characters that a section may have. */
    public static String sectionName(String name) {
        return name.length() <= 127 ? name : name.substring(0, 127);
    }
}
