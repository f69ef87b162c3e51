package unnamed;

import java.io.File;

/**
 * Cache storage that keeps nothing: it never returns a file and fetching does nothing.
 */
public class NoOpCacheStorage implements CacheStorage {

    @Override
    public File getFile(Key key) {
        // Every lookup misses, so callers must handle null.
        return null;
    }

    @Override
    public void fetch(Key key, CacheStorage.FetchCallback cb) {
        // no-op
    }
}
