/*
 * Rotates between two cache subdirectories under the app cache directory. For each one it tracks
 * the bytes written and a lifecycle state, saving both to shared preferences so they survive
 * restarts. acquire keeps returning the in-use directory until its count reaches the limit, then
 * marks it for deletion and switches to a ready one. findDeleting returns a directory waiting to
 * be emptied, and markReady resets one. Callers report writes through addBytes, and each state or
 * byte change is saved on a new thread.
 */
package com.belranix.android.utils.filecache;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

import com.belranix.android.base.BelranixApp;
import unnamed.BelranixLog2;

public class FileCache {
    public static String cacheDir1 = ".cache/c1";
    public static String cacheDir2 = ".cache/c2";
    /**
     * 10 MiB. A directory counts as full once its byte count is at or above this value.
     */
    static final long CACHE_LIMIT = 10485760L;
    private static FileCache instance;
    private ArrayList dirs;
    private ReentrantLock lock = new ReentrantLock();
    private ReentrantLock prefsLock = new ReentrantLock();

    /**
     * A saved IN_DELETION state is kept, but any other saved value, IN_USE included, comes back as
     * READY_TO_USE, and missing byte counts default to 0. After a restart, acquire therefore
     * promotes a directory again.
     */
    private FileCache() {
        SharedPreferences prefs = BelranixApp.getInstance().getSharedPreferences("file_cache_dir_prefs", Context.MODE_PRIVATE);
        this.dirs = new ArrayList();
        this.dirs.add(new CacheDir("dir1", cacheDir1));
        this.dirs.add(new CacheDir("dir2", cacheDir2));
        Iterator it = this.dirs.iterator();
        while (it.hasNext()) {
            CacheDir dir = (CacheDir) it.next();
            if (prefs.getLong(dir.name + "_state", CacheDirState.READY_TO_USE.value) == CacheDirState.IN_DELETION.value) {
                BelranixLog2.logVerbose("belranix", "UPDATE DIR STATE TO DELETING!");
                dir.state = CacheDirState.IN_DELETION;
            } else {
                dir.state = CacheDirState.READY_TO_USE;
            }
            dir.bytes = prefs.getLong(dir.name + "_bytes", 0);
        }
        ensureDirs();
    }

    public static FileCache getInstance() {
        if (instance == null) {
            instance = new FileCache();
        }
        return instance;
    }

    /**
     * Each call starts its own thread. The write itself goes through persist, which serializes
     * preference edits with prefsLock.
     */
    private void persistAsync(final CacheDir dir) {
        new Thread(new Runnable() {
            public void run() {
                FileCache.this.persist(dir);
            }
        }).start();
    }

    private void persist(CacheDir dir) {
        this.prefsLock.lock();
        try {
            // The state is stored as its numeric value, which is the form the constructor compares
            // on load. apply queues the disk write instead of blocking.
            BelranixApp.getInstance().getSharedPreferences("file_cache_dir_prefs", Context.MODE_PRIVATE).edit().putLong(dir.name + "_bytes", dir.bytes).putLong(dir.name + "_state", dir.state.value).apply();
        } finally {
            this.prefsLock.unlock();
        }
    }

    /**
     * The first pass returns the IN_USE directory unless it is full, in which case it is marked
     * IN_DELETION. The second pass promotes the first READY_TO_USE directory. Example: dir1 IN_USE
     * with 10485760 bytes and dir2 ready gives dir1 IN_DELETION and returns dir2. If both end up
     * in deletion, it returns null.
     */
    public CacheDir acquire() {
        Iterator it = this.dirs.iterator();
        while (it.hasNext()) {
            CacheDir dir = (CacheDir) it.next();
            if (dir.state == CacheDirState.IN_USE) {
                if (isFull(dir)) {
                    markDeleting(dir);
                } else {
                    return dir;
                }
            }
        }
        it = this.dirs.iterator();
        while (it.hasNext()) {
            CacheDir dir = (CacheDir) it.next();
            if (dir.state == CacheDirState.READY_TO_USE) {
                markInUse(dir);
                return dir;
            }
        }
        return null;
    }

    private void markInUse(CacheDir dir) {
        dir.state = CacheDirState.IN_USE;
        persistAsync(dir);
    }

    public CacheDir findDeleting() {
        Iterator it = this.dirs.iterator();
        while (it.hasNext()) {
            CacheDir dir = (CacheDir) it.next();
            if (dir.state == CacheDirState.IN_DELETION) {
                return dir;
            }
        }
        return null;
    }

    public boolean isFull(CacheDir dir) {
        return dir != null && dir.bytes >= CACHE_LIMIT;
    }

    /**
     * The count changes under lock, and the persisting thread saves whatever count it reads when
     * it runs.
     */
    public void addBytes(CacheDir dir, long bytes) {
        this.lock.lock();
        dir.bytes += bytes;
        this.lock.unlock();
        persistAsync(dir);
    }

    public void ensureDirs() {
        Iterator it = this.dirs.iterator();
        while (it.hasNext()) {
            // Each stored path is relative to the app's cache directory.
            File dir = new File(BelranixApp.getAppContext().getCacheDir().getPath(), ((CacheDir) it.next()).getPath());
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }

    public void markDeleting(CacheDir dir) {
        dir.state = CacheDirState.IN_DELETION;
        persistAsync(dir);
    }

    /**
     * Zeroing the byte count as well lets acquire later promote this directory as empty.
     */
    public void markReady(CacheDir dir) {
        dir.state = CacheDirState.READY_TO_USE;
        dir.bytes = 0;
        persistAsync(dir);
    }
}
