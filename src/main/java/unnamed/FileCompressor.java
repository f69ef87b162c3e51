/*
 * Writes each StreamSource as a gzip file inside a directory, named by the source's key.
 * compressFiles opens each stream and passes it to gzipStreamToFile, which copies it through an 8
 * KB buffer.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.common.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.GZIPOutputStream;

class FileCompressor {
    private static void gzipStreamToFile(InputStream inputStream, File file) throws IOException {
        if (inputStream == null) {
            return;
        }
        byte[] buffer = new byte[8192];
        GZIPOutputStream gzipOutputStream = null;
        try {
            gzipOutputStream = new GZIPOutputStream(new FileOutputStream(file));
            while (true) {
                int read = inputStream.read(buffer);
                // Stops at the first read that returns 0 or -1.
                if (read <= 0) {
                    break;
                }
                gzipOutputStream.write(buffer, 0, read);
            }
            // finish writes the gzip trailer before the stream is handed to CommonUtils.g.
            gzipOutputStream.finish();
        } finally {
            CommonUtils.g(gzipOutputStream);
        }
    }

    static void compressFiles(File file, List<StreamSource> list) {
        for (StreamSource streamSource : list) {
            InputStream inputStream = null;
            try {
                inputStream = streamSource.openStream();
                if (inputStream != null) {
                    gzipStreamToFile(inputStream, new File(file, streamSource.getKey()));
                }
            } catch (IOException ignored) {
            } finally {
                CommonUtils.g(inputStream);
            }
        }
    }
}
