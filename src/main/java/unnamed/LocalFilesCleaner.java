package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Deletes the files the app cached for the signed-in user: the contents of the internal and
 * external cache directories. The directories themselves stay.
 */
public final class LocalFilesCleaner {

    private LocalFilesCleaner() {
    }

    public static void clear(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                BelranixLog2.logVerbose("LocalFilesCleaner", "could not delete " + file);
            }
        }
    }
}
