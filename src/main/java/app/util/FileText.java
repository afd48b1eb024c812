/*
 * Reads a whole file into memory and decodes it with the TextCharsets.DEFAULT charset.
 */
package app.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import text.TextCharsets;

public abstract class FileText {
    public static String readText(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), TextCharsets.DEFAULT);
    }
}
