package app.fontdata;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FontFiles {
    /** Copies the font behind the uri to a new file in the cache, or returns null when it can't be read. */
    public static File copy(Context context, Uri uri) {
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            File file = File.createTempFile(".font", null, context.getCacheDir());
            Files.copy(input, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /** Maps the font behind the uri read-only, or returns null when it can't be read. */
    public static MappedByteBuffer map(Context context, Uri uri) {
        File file = copy(context, uri);
        if (file == null) {
            return null;
        }
        try (FileChannel channel = FileChannel.open(file.toPath())) {
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
        } catch (IOException e) {
            return null;
        } finally {
            file.delete();
        }
    }
}
