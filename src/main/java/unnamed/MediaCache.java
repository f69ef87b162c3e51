package unnamed;

import android.util.LruCache;

/**
 * The media of chats and profiles (images and audio as bytes) kept in memory by URL, up to 8 MB;
 * the least recently used entries go first.
 */
public final class MediaCache {

    private static final int MAX_BYTES = 8 * 1024 * 1024;

    private static final MediaCache INSTANCE = new MediaCache();

    private final LruCache<String, byte[]> cache = new LruCache<String, byte[]>(MAX_BYTES) {
        @Override
        protected int sizeOf(String key, byte[] value) {
            return value.length;
        }
    };

    private MediaCache() {
    }

    public static MediaCache getInstance() {
        return INSTANCE;
    }

    public void clearCache() {
        cache.evictAll();
    }
}
