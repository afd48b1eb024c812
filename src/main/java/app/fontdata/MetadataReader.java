/*
 * Finds the emoji metadata in an OpenType font buffer by scanning the table directory for the
 * META_TAG record, then that table's data maps for EMOJI_TAG. It returns a slice that shares the
 * font's bytes. Absolute reads leave the font buffer's position untouched.
 */
package app.fontdata;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class MetadataReader {
    private static final int META_TAG = 0x6d657461;
    private static final int EMOJI_TAG = 0x456d6a69;

    /** The emoji metadata of an OpenType font: the "Emji" data of its "meta" table. */
    public static ByteBuffer read(ByteBuffer font) throws IOException {
        // The unsigned 16-bit table count sits at offset 4, and the 16-byte records start at
        // offset 12, so record i=1 is at 28.
        int tables = font.getShort(4) & 0xffff;
        for (int i = 0; i < tables; i++) {
            int record = 12 + i * 16;
            if (font.getInt(record) != META_TAG) {
                continue;
            }
            int meta = font.getInt(record + 8);
            int maps = font.getInt(meta + 12);
            for (int j = 0; j < maps; j++) {
                // Each 12-byte map holds a tag, an offset relative to the table, and a length.
                int map = meta + 16 + j * 12;
                if (font.getInt(map) == EMOJI_TAG) {
                    ByteBuffer data = font.duplicate();
                    data.position(meta + font.getInt(map + 4));
                    data.limit(data.position() + font.getInt(map + 8));
                    return data.slice();
                }
            }
        }
        throw new IOException("Cannot read metadata.");
    }
}
