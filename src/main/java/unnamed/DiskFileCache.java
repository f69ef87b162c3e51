/*
 * Singleton disk cache that stores bitmaps and downloaded streams as files named by a hash of the
 * normalized URL. The files sit under the app cache directory, in a subdirectory taken from
 * FileCache. Reads and writes are gated on two flags taken from the external storage state. These
 * flags are set at construction and refreshed by a receiver for media mount and removal
 * broadcasts. Each successful write reports the file length to FileCache through addBytes. A
 * directory that FileCache reports as full is marked for deletion before another one is acquired.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.belranix.android.utils.filecache.CacheDir;
import com.belranix.android.utils.filecache.FileCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class DiskFileCache {
    /**
     * Set from the context's files directory when the singleton is built. createTemporaryFilePath
     * uses it as a fallback location when external storage is not writable.
     */
    public static File internalStorageFile;
    private static DiskFileCache instance;
    /**
     * Both flags start false and change only in updateExternalStorageState.
     */
    boolean externalStorageReadable;
    boolean externalStorageWriteable;

    private DiskFileCache(Context context) {
        this.externalStorageReadable = false;
        this.externalStorageWriteable = false;
        // Re-reads the storage state on each mount or removal broadcast, for as long as the
        // receiver stays registered.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context2, Intent intent) {
                DiskFileCache.this.updateExternalStorageState(context2);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.MEDIA_MOUNTED");
        filter.addAction("android.intent.action.MEDIA_REMOVED");
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED);
        internalStorageFile = context.getFilesDir();
        // Reads the state once up front, because the broadcasts only report later changes.
        updateExternalStorageState(context);
    }

    /**
     * Acquires a directory. If FileCache reports it full, that directory is marked for deletion
     * and the result of a second acquire is returned instead. Callers give up when the result is
     * null.
     */
    private CacheDir getActiveCache() {
        CacheDir cd = FileCache.getInstance().acquire();
        if (FileCache.getInstance().isFull(cd)) {
            FileCache.getInstance().markDeleting(cd);
            return FileCache.getInstance().acquire();
        }
        return cd;
    }

    private String hashFileName(String str) {
        return StringUtils2.hash(str);
    }

    /**
     * Lazily creates the instance with the application context, without locking.
     */
    public static DiskFileCache getInstance() {
        if (instance == null) {
            instance = new DiskFileCache(AppContext.get().getApplicationContext());
        }
        return instance;
    }

    @Override
    protected void finalize() {
    }

    /**
     * Returns false when storage is not writable, no cache directory is available or no file path
     * can be built. The output stream is closed in finally, and bytes are recorded only after a
     * successful copy. Any exception deletes the partly written file. The input stream is left
     * open for the caller to close.
     */
    public boolean writeStream(InputStream inputStream, String url) {
        if (!this.externalStorageWriteable) {
            return false;
        }
        String fixedUrl = ImageUtils.fixImageUrl(url);
        CacheDir cd = getActiveCache();
        if (cd == null) {
            return false;
        }
        File imageFile = getCachedFile(fixedUrl);
        if (imageFile == null) {
            return false;
        }
        try {
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            try {
                AppUtils.copyStream(inputStream, outputStream);
            } finally {
                outputStream.close();
            }
            FileCache.getInstance().addBytes(cd, imageFile.length());
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            imageFile.delete();
            return false;
        }
    }

    /**
     * Saves the bitmap as PNG at quality 100 or as JPEG at quality 95. Null or recycled bitmaps
     * and a null URL return false. If compress reports failure, the file is deleted.
     * FileNotFoundException returns false without a delete, while IOException and
     * IllegalStateException are logged and the file is removed.
     */
    public boolean putBitmap(Bitmap bmp, String url, boolean asPng) {
        if (bmp == null || url == null) {
            return false;
        }
        if (!this.externalStorageWriteable) {
            return false;
        }
        String fixedUrl = ImageUtils.fixImageUrl(url);
        CacheDir cd = getActiveCache();
        if (cd == null) {
            return false;
        }
        if (bmp.isRecycled()) {
            return false;
        }
        File imageFile = getCachedFile(fixedUrl);
        if (imageFile == null) {
            return false;
        }
        try {
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            boolean compressed;
            try {
                if (asPng) {
                    compressed = bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                } else {
                    compressed = bmp.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);
                }
            } finally {
                outputStream.close();
            }
            if (!compressed) {
                imageFile.delete();
                return false;
            }
            FileCache.getInstance().addBytes(cd, imageFile.length());
            return true;
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException ex) {
            BelranixLog2.logError("skouterror", ex.getMessage(), ex);
            imageFile.delete();
            return false;
        } catch (IllegalStateException ex2) {
            BelranixLog2.logError("skouterror", ex2.getMessage(), ex2);
            imageFile.delete();
            return false;
        }
    }

    /**
     * A URL that fails to parse returns false. Otherwise the connection is wrapped by Firebase
     * Performance instrumentation and its stream is handed to writeStream. The finally block
     * disconnects and closes the stream quietly on every path, including after writeStream has
     * returned.
     */
    public boolean cacheUrl(String url) {
        if (!this.externalStorageWriteable) {
            return false;
        }
        String fixedUrl = ImageUtils.fixImageUrl(url);
        URL details;
        try {
            details = new URL(fixedUrl);
        } catch (MalformedURLException e) {
            return false;
        }
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(details.openConnection());
            connection.setDoInput(true);
            connection.connect();
            inputStream = connection.getInputStream();
            return writeStream(inputStream, fixedUrl);
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        } finally {
            NetworkUtils.disconnectQuietly(connection);
            NetworkUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Unlike openCachedStream and hasCachedFile, this does not check the storage state.
     */
    public File getFile(String url) {
        return getCachedFile(url);
    }

    public InputStream openCachedStream(String url) {
        if (!this.externalStorageReadable) {
            return null;
        }
        String fixedUrl = ImageUtils.fixImageUrl(url);
        File imageFile = getCachedFile(fixedUrl);
        if (imageFile == null) {
            return null;
        }
        try {
            return new FileInputStream(imageFile);
        } catch (IOException e) {
            BelranixLog2.logError("skouterror", "getCachedFile: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Builds the path as app cache dir, then the CacheDir path, then the hash of the normalized
     * URL. It returns null when the URL normalizes to an empty string, the hash is null or no
     * CacheDir is acquired. The file's existence is not checked.
     */
    public File getCachedFile(String url) {
        String fixedUrl = ImageUtils.fixImageUrl(url);
        if (StringUtils2.isEmpty(fixedUrl)) {
            return null;
        }
        String fileName = hashFileName(fixedUrl);
        if (fileName == null) {
            return null;
        }
        CacheDir cd = FileCache.getInstance().acquire();
        if (cd == null) {
            return null;
        }
        String path = AppContext.get().getCacheDir().getPath() + File.separator + cd.getPath();
        return new File(path, fileName);
    }

    /**
     * Uses the context cache directory while external storage is writable, and otherwise the
     * stored files directory. Returns null if that directory was never set or if temp file
     * creation fails. The file is named with the prefix temp_ and is registered for deletion when
     * the VM exits.
     */
    public String createTemporaryFilePath(Context context) {
        File dir = context.getCacheDir();
        if (!this.externalStorageWriteable) {
            BelranixLog2.debug("skoutimagetaking", "FileCache.getTemporaryFilePath : mExternalStorageWriteable FALSE");
            if (internalStorageFile == null) {
                BelranixLog2.debug("skoutimagetaking", "FileCache.getTemporaryFilePath : internalStorageFile NULL");
                return null;
            }
            BelranixLog2.debug("skoutimagetaking", "FileCache.getTemporaryFilePath : USING internalStorageFile");
            dir = new File(internalStorageFile.toString());
        }
        try {
            BelranixLog2.debug("skoutimagetaking", "FileCache.getTemporaryFilePath : dir = " + dir);
            File file = File.createTempFile("temp_", null, dir);
            file.deleteOnExit();
            return file.getAbsolutePath();
        } catch (IOException e) {
            BelranixLog2.debug("skoutimagetaking", "FileCache.getTemporaryFilePath : Exception = " + e.getMessage());
            return null;
        }
    }

    public boolean hasCachedFile(String url) {
        if (!this.externalStorageReadable) {
            return false;
        }
        String fixedUrl = ImageUtils.fixImageUrl(url);
        File imageFile = getCachedFile(fixedUrl);
        return imageFile != null && imageFile.exists();
    }

    /**
     * Both URLs are normalized and resolved to cache paths, and the result of File.renameTo is
     * returned. The storage state is not checked.
     */
    public boolean renameCachedFile(String oldUrl, String newUrl) {
        String url1 = ImageUtils.fixImageUrl(oldUrl);
        String url2 = ImageUtils.fixImageUrl(newUrl);
        if (url1 == null || url2 == null) {
            return false;
        }
        File oldFile = getCachedFile(url1);
        File newFile = getCachedFile(url2);
        if (oldFile == null || newFile == null) {
            return false;
        }
        return oldFile.renameTo(newFile);
    }

    /**
     * "mounted" enables both reading and writing, "mounted_ro" enables reading only, and any other
     * state disables both. Cache directories are ensured only when the storage is writable.
     */
    public void updateExternalStorageState(Context context) {
        BelranixLog2.debug("skoutfilecache", "updateExternalStorageState");
        String state = Environment.getExternalStorageState();
        if ("mounted".equals(state)) {
            BelranixLog2.debug("skoutfilecache", "using external media");
            this.externalStorageWriteable = true;
            this.externalStorageReadable = true;
        } else if ("mounted_ro".equals(state)) {
            BelranixLog2.debug("skoutfilecache", "not using external, media mounted read only");
            this.externalStorageWriteable = false;
            this.externalStorageReadable = true;
        } else {
            BelranixLog2.debug("skoutfilecache", "using external media, reason unknown");
            this.externalStorageWriteable = false;
            this.externalStorageReadable = false;
        }
        if (this.externalStorageWriteable) {
            FileCache.getInstance().ensureDirs();
        }
    }
}
