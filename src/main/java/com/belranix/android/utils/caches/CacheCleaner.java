/*
 * Empties the two file cache directories under the app's files directory and, when includeAppCache
 * is set, the app's cache directory; the directories themselves are kept.
 */
package com.belranix.android.utils.caches;

import android.content.Context;

import com.belranix.android.base.BelranixApp;
import com.belranix.android.utils.filecache.FileCache;

import java.io.File;

/**
 * Deletes the app's cached files: the file cache directories and, when asked, the whole cache
 * directory of the app.
 */
public class CacheCleaner {

    public static void clearAll(boolean includeAppCache) {
        Context context = BelranixApp.getAppContext();
        File root = context.getFilesDir();
        deleteContents(new File(root, FileCache.cacheDir1));
        deleteContents(new File(root, FileCache.cacheDir2));
        if (includeAppCache) {
            deleteContents(context.getCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        File[] files = dir != null ? dir.listFiles() : null;
        // listFiles gives null for a missing or unreadable directory, so such a directory is
        // skipped.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // A directory is emptied before its own delete, because File.delete does not
                // remove a directory that still has files in it.
                deleteContents(f);
            }
            f.delete();
        }
    }
}
