/*
 * Fetches an image from a URL and keeps it either as a decoded Bitmap or, when GifHeaderDecoder
 * parses a header with status 0, as raw bytes plus that header. load() picks one of two caches by
 * the mm_external_cache_enabled flag. With the flag off, decoded bitmaps go to the in-memory
 * DEFAULT_LOADER. With it on, a fresh MediaFileCache file is read, and a network response is
 * written back asynchronously when its max-age is long enough. readToBuffer does the buffering and
 * decoding for both the file path and the network path.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public final class RemoteBitmap {
    public static final BitmapCache DEFAULT_LOADER;

    static {
        BitmapLruCache bitmapLruCache = new BitmapLruCache();
        BitmapCache bitmapCache = bitmapLruCache;
        // The LRU cache is wrapped unless it already is a WrappedBitmapCache; load() reads and
        // fills it.
        DEFAULT_LOADER = bitmapCache instanceof WrappedBitmapCache ? bitmapCache : new BitmapCacheWrapper(bitmapLruCache);
    }

    public static final RemoteBitmapAdapterFactory SHARED_STORE;

    static {
        SHARED_STORE = new RemoteBitmapAdapterFactory();
    }
    public final URL url;
    /**
     * readToBuffer fills either bitmap or rawBytes and header, depending on the header parse;
     * bitmap stays null when decoding fails.
     */
    public Bitmap bitmap;
    public byte[] rawBytes;
    public GifHeaderInfo header;

    public RemoteBitmap(URL url) {
        this.url = url;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Reads the whole stream into memory in 4096-byte chunks with no size limit, then decides by
     * the header parse whether to keep raw bytes or to decode a Bitmap. Returns a stream over the
     * same bytes, positioned at the start, which load() hands to the disk-cache writer.
     */
    public final ByteArrayInputStream readToBuffer(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                break;
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
        byteArrayOutputStream.close();
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArray);
        GifHeaderDecoder headerDecoder = new GifHeaderDecoder();
        // Clears the decoder's earlier state and points it at a read-only, little-endian view of
        // the bytes, starting at position 0, before parseHeader runs.
        if (byteArray != null) {
            ByteBuffer wrap = ByteBuffer.wrap(byteArray);
            headerDecoder.rawData = null;
            Arrays.fill(headerDecoder.block, (byte) 0);
            headerDecoder.header = new GifHeaderInfo();
            headerDecoder.blockSize = 0;
            headerDecoder.rawData = wrap.asReadOnlyBuffer();
            ((Buffer) headerDecoder.rawData).position(0);
            headerDecoder.rawData.order(ByteOrder.LITTLE_ENDIAN);
        } else {
            headerDecoder.rawData = null;
            headerDecoder.header.status = 2;
        }
        GifHeaderInfo parsedHeader = headerDecoder.parseHeader();
        if (parsedHeader.status == 0) {
            // header parsed: keep the raw bytes instead of decoding a bitmap
            this.rawBytes = byteArray;
            this.header = parsedHeader;
        } else {
            Bitmap bitmap = null;
            try {
                // retry after garbage collection, up to 10 attempts in total
                for (int attempt = 1; ; attempt++) {
                    try {
                        Object reader = byteArrayInputStream instanceof ReadFullyInputStream ? byteArrayInputStream : new ReadFullyInputStream(byteArrayInputStream);
                        bitmap = BitmapFactory.decodeStream((InputStream) reader);
                        break;
                    } catch (OutOfMemoryError e) {
                        // A null return from decodeStream is not retried and also leaves the
                        // bitmap null.
                        if (attempt >= 10) {
                            throw e;
                        }
                        System.gc();
                    }
                }
            } catch (OutOfMemoryError e) {
                // give up, leaving the bitmap null
            } finally {
                byteArrayInputStream.close();
            }
            this.bitmap = bitmap;
            // close() has no effect on a ByteArrayInputStream, so reset() can still rewind it to
            // the start for the caller.
            byteArrayInputStream.reset();
        }
        return byteArrayInputStream;
    }

    /**
     * Tries the memory cache, then the disk cache, then the network, and returns at the first hit.
     * An IOException from the network fetch propagates; a failed disk read only falls back to the
     * network.
     */
    public final void load() throws IOException {
        SdkConfig sdkConfig = SdkConfig.INSTANCE;
        boolean externalCacheEnabled = sdkConfig.flags.getBoolean("mm_external_cache_enabled");
        // Only one cache is active: the memory cache is used only when the external one is off.
        boolean memoryCacheEnabled = !externalCacheEnabled;
        if (memoryCacheEnabled && (this.bitmap = (Bitmap) DEFAULT_LOADER.get(this.url)) != null) {
            return;
        }
        long maxAge = 0L;
        if (externalCacheEnabled) {
            File file = null;
            if (MediaFileCache.INSTANCE.context != null) {
                // Directory setup, the expiry lookup and stale-file removal all run while holding
                // the MediaFileCache instance lock.
                synchronized (MediaFileCache.INSTANCE) {
                    String key = MediaFileCache.INSTANCE.keyFor(this.url);
                    // Creates the cache directory lazily under context.getCacheDir(); a plain file
                    // at that path is deleted first so that mkdirs can make the directory.
                    if (MediaFileCache.INSTANCE.cacheDir == null) {
                        File cacheDir = MediaFileCache.INSTANCE.context.getCacheDir();
                        MediaFileCache mediaFileCache = MediaFileCache.INSTANCE;
                        mediaFileCache.cacheDir = new File(cacheDir, "tapjoy_mm_cache");
                    }
                    if (!MediaFileCache.INSTANCE.cacheDir.isDirectory()) {
                        MediaFileCache.INSTANCE.cacheDir.delete();
                    }
                    if (!MediaFileCache.INSTANCE.cacheDir.exists()) {
                        MediaFileCache.INSTANCE.cacheDir.mkdirs();
                    }
                    File cachedFile = new File(MediaFileCache.INSTANCE.cacheDir, key);
                    if (cachedFile.exists()) {
                        long now = ClockSyncState.now();
                        long expiry = MediaFileCache.INSTANCE.expiryPrefs.getLong(key, 0L);
                        // A file is fresh while its stored expiry is at or after now. With no
                        // stored expiry the default 0 is older than any positive now, so the file
                        // is deleted but no preference entries are removed.
                        if (expiry >= now) {
                            file = cachedFile;
                        } else {
                            if (expiry != 0) {
                                MediaFileCache.INSTANCE.expiryPrefs.edit().remove(key).commit();
                                MediaFileCache.INSTANCE.infoPrefs.edit().remove(key).commit();
                            }
                            cachedFile.delete();
                        }
                    }
                }
            }
            if (file != null) {
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(file);
                    readToBuffer(fileInputStream);
                } catch (IOException e) {
                    // unreadable cache file: checked below and fetched again
                } finally {
                    IoUtils.closeQuietly(fileInputStream);
                }
                Bitmap cachedBitmap = this.bitmap;
                // A file that yields neither a bitmap nor raw bytes is deleted, and the image is
                // fetched from the network instead.
                if (cachedBitmap != null || this.rawBytes != null) {
                    if (memoryCacheEnabled && cachedBitmap != null) {
                        DEFAULT_LOADER.put(this.url, cachedBitmap);
                    }
                    return;
                }
                file.delete();
            }
        }
        // The connection is wrapped by Firebase Performance monitoring before any header is read.
        URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(this.url.openConnection());
        String headerField = connection.getHeaderField("Cache-Control");
        if (!TextUtils.isEmpty(headerField)) {
            String[] split = headerField.split(",");
            int index = 0;
            while (true) {
                if (index >= split.length) {
                    break;
                }
                String trim = split[index].trim();
                // Takes the first max-age directive; substring(8) drops the eight characters of
                // "max-age=", so "public, max-age=7200" gives 7200, while a non-numeric value
                // stops the search and leaves maxAge at 0.
                if (trim.startsWith("max-age=")) {
                    try {
                        maxAge = Long.parseLong(trim.substring(8));
                        break;
                    } catch (NumberFormatException e) {
                        break;
                    }
                }
                index++;
            }
        }
        InputStream inputStream = connection.getInputStream();
        ByteArrayInputStream bufferedStream;
        try {
            bufferedStream = readToBuffer(inputStream);
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
        // Only responses with a max-age of at least 3600 are written to disk, e.g. max-age=7200
        // but not max-age=600, and only if they produced a bitmap or raw bytes. The write runs on
        // the MediaFileCache executor with the rewound buffer and maxAge.
        if (((maxAge >= 3600) && externalCacheEnabled) && (this.bitmap != null || this.rawBytes != null)) {
            if (MediaFileCache.INSTANCE.context != null) {
                MediaFileCache.INSTANCE.executor.submit(new CacheWriteTask(MediaFileCache.INSTANCE, this.url, bufferedStream, maxAge));
            }
        }
        if (memoryCacheEnabled) {
            Bitmap loadedBitmap = this.bitmap;
            if (loadedBitmap != null) {
                DEFAULT_LOADER.put(this.url, loadedBitmap);
            }
        }
    }

    // accepts either a bare url value or an object holding a "url" field
    public RemoteBitmap(JsonStreamReader reader) throws com.tapjoy.internal.JsonParseException, MalformedURLException {
        URL parsedUrl = null;
        if (reader.isNextString()) {
            parsedUrl = reader.nextUrl();
        } else {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if ("url".equals(name)) {
                    parsedUrl = reader.nextUrl();
                    continue;
                }
                reader.skipValue();
            }
            reader.endObject();
        }
        this.url = parsedUrl;
    }
}
