/*
 * Lifecycle listener that, on resume, starts a low-priority thread to empty the cache directory
 * that FileCache reports as being deleted, then marks that directory ready. Only one such thread
 * works at a time: each waits for the static cleanerRunning flag, which is guarded by the
 * FileListCache singleton's monitor. onPause clears the volatile running flag, which ends both the
 * waiting loop and the deletion loop. The directory listing stays cached by path, so a later run
 * carries on with the entries not yet removed.
 */
package unnamed;

import com.belranix.android.base.BelranixApp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.belranix.android.utils.filecache.CacheDir;
import com.belranix.android.utils.filecache.FileCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CacheCleanerListener extends DialogHostActivity
{
    public static final String cacheDirPath;
    /**
     * Set while a CleanerThread holds the single cleaning slot; read and written only under the
     * FileListCache monitor.
     */
    private static boolean cleanerRunning;
    /**
     * True only while dir.listFiles runs; onResume starts no cleaner during that time.
     */
    private static boolean listing;
    private CleanerThread cleaner;
    /**
     * Written by lifecycle callbacks and polled by the worker thread; false tells the worker to
     * stop.
     */
    private volatile boolean running;
    
    static {
        cacheDirPath = new File(Environment.getExternalStorageDirectory(), "/Android/data/com.belranix.android/").toString();
        CacheCleanerListener.listing = false;
        CacheCleanerListener.cleanerRunning = false;
    }
    
    public CacheCleanerListener() {
        this.running = true;
    }
    
    /**
     * Returns true when the directory is missing or its whole listing has been processed, and
     * removes the directory itself only when deleteDir is set. Returns false when stopped early;
     * the remaining entries stay cached for the next call.
     */
    private boolean cleanFiles(final File dir, final boolean deleteDir) {
        final String path = dir.getPath();
        final boolean exists = dir.exists();
        ArrayList<File> list;
        boolean missing;
        if (exists) {
            list = FileListCache.getInstance().get(path);
            // No cached listing yet: the directory is listed once and the result cached, so a
            // stopped run resumes from the leftover entries.
            if (list == null) {
                System.currentTimeMillis();
                CacheCleanerListener.listing = true;
                final File[] listFiles = dir.listFiles();
                CacheCleanerListener.listing = false;
                list = new ArrayList<File>();
                // listFiles returns null on an I/O error or for a non-directory, which is treated
                // as an empty listing.
                final int length = (listFiles == null) ? 0 : listFiles.length;
                int i = 0;
                while (i < length) {
                    list.add(listFiles[i]);
                    ++i;
                }
                FileListCache.getInstance().put(path, list);
                // Stopped during listing: the list is cached but untouched, so the pass reports
                // unfinished.
                if (!this.running) {
                    return false;
                }
            }
            missing = false;
        }
        else {
            missing = true;
            list = null;
        }
        boolean cleared = false;
        if (list != null && list.size() > 0) {
            // The list is shared through the cache, so it is locked while entries are removed.
            synchronized (list) {
                final Iterator<File> iterator = list.iterator();
                while (iterator.hasNext() && this.running) {
                    final File file = iterator.next();
                    // Only plain files are deleted; other entries, such as subdirectories, are
                    // still removed from the list.
                    if (file.isFile()) {
                        file.delete();
                    }
                    iterator.remove();
                }
                // Every entry was processed, so the cache entry is set to null, which get reports
                // the same as an absent one.
                if (!iterator.hasNext()) {
                    FileListCache.getInstance().put(path, null);
                    cleared = true;
                }
            }
        }
        else {
            // An empty or absent listing counts as finished.
            cleared = true;
        }
        if (cleared) {
            if (deleteDir) {
                dir.delete();
            }
            return true;
        }
        // Reached only when the directory existed and the loop stopped early, so this returns
        // false.
        return missing;
    }
    
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent, final Context context) {
    }
    
    @Override
    public void onCreate(final Context context, final Bundle bundle) {
    }
    
    @Override
    public void onDestroy(final Context context) {
    }
    
    @Override
    public void onPause(final Context context) {
        this.running = false;
        // The thread is not interrupted; it stops on its own once it sees running false.
        this.cleaner = null;
    }
    
    @Override
    public void onResume(final Context context) {
        if (CacheCleanerListener.listing) {
            return;
        }
        final CacheDir deleting = FileCache.getInstance().findDeleting();
        if (deleting != null) {
            AppLog.logVerbose("corvo", "STARTING TO DELETING!" + deleting.getPath());
            // Set again because an earlier onPause may have cleared it.
            this.running = true;
            (this.cleaner = new CleanerThread()).setPriority(Thread.MIN_PRIORITY);
            this.cleaner.start();
        }
    }
    
    @Override
    public void onStart(final Context context) {
    }
    
    @Override
    public void onStop(final Context context) {
    }
    
    @Override
    public void onWindowFocusChanged(final boolean hasFocus, final Context context) {
    }
    
    /**
     * Lazily created singleton mapping a directory path to its remaining entries; its monitor also
     * guards cleanerRunning.
     */
    private static class FileListCache
    {
        private static FileListCache instance;
        private Map<String, ArrayList<File>> map;
        
        static {
            FileListCache.instance = null;
        }
        
        private FileListCache() {
            this.map = new HashMap<String, ArrayList<File>>();
        }
        
        public static synchronized FileListCache getInstance() {
            if (FileListCache.instance == null) {
                FileListCache.instance = new FileListCache();
            }
            return FileListCache.instance;
        }
        
        public ArrayList<File> get(final String key) {
            return this.map.get(key);
        }
        
        public void put(final String key, final ArrayList<File> value) {
            this.map.put(key, value);
        }
    }
    
    private class CleanerThread extends Thread
    {
        private void deleteCachedFile() {
            final CacheDir deleting = FileCache.getInstance().findDeleting();
            if (deleting != null) {
                // Cleans the entry's path under the app cache directory but keeps the directory;
                // it is marked ready only after a full pass.
                if (cleanFiles(new File(BelranixApp.getAppContext().getCacheDir(), deleting.getPath()), false)) {
                    FileCache.getInstance().markReady(deleting);
                }
            }
        }
        
        @Override
        public void run() {
            // Thread.run with no Runnable does nothing, so this call has no effect.
            super.run();
            // Wait until no other cleaner is running, then claim the slot.
            while (CacheCleanerListener.this.running) {
                synchronized (FileListCache.getInstance()) {
                    if (!CacheCleanerListener.cleanerRunning) {
                        CacheCleanerListener.cleanerRunning = true;
                        break;
                    }
                }
                try {
                    // Polls every 50 ms; an interrupt is logged and the wait continues.
                    Thread.sleep(50L);
                }
                catch (InterruptedException ex) {
                    AppLog.logError("corvoerror" + "-" + "Cleaner", ex.getMessage(), ex);
                }
            }
            try {
                // The wait loop also ends when running turns false, and then deletion is skipped.
                if (CacheCleanerListener.this.running) {
                    this.deleteCachedFile();
                }
            }
            finally {
                // Runs even if deletion throws, so the flag is cleared for the next cleaner.
                synchronized (FileListCache.getInstance()) {
                    CacheCleanerListener.cleanerRunning = false;
                }
            }
        }
    }
}
