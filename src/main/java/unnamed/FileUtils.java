/*
 * Stream helpers over java.io: copy moves a file through a fixed 8192-byte buffer, and readText
 * sizes one array from the file's length, fills it, decodes it as UTF-8 and turns any IOException
 * into null.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers: copying a file, reading a file's text (UTF-8).
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /** The file's text, or null where it can't be read. */
    public static String readText(File file) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int offset = 0;
            int read;
            // Loops because one read may return fewer bytes than asked; it stops when the array is
            // full or the stream ends early, and offset then limits how many bytes are decoded.
            while (offset < bytes.length && (read = in.read(bytes, offset, bytes.length - offset)) != -1) {
                offset += read;
            }
            return new String(bytes, 0, offset, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
