/*
 * Caches LoadPath objects per combination of data, resource and transcode class, with map access
 * synchronized on the map. put stores a shared empty sentinel in place of null, so get can tell a
 * triple cached with no path (the sentinel, detected by isEmptyLoadPath) apart from one not cached
 * (null).
 */
package unnamed;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathCache {
    private static final LoadPath EMPTY_LOAD_PATH =
        new LoadPath(
            Object.class,
            Object.class,
            Object.class,
            Collections.singletonList(
                new DecodePath(
                    Object.class,
                    Object.class,
                    Object.class,
                        Collections.emptyList(),
                    new IdentityTranscoder(),
                    null)),
            null);
    private final CompactArrayMap cache = new CompactArrayMap();
    private final AtomicReference keyHolder = new AtomicReference();


    private MultiClassKey getKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        // The single spare lookup key is taken with getAndSet(null), so two threads never fill the
        // same key, and a caller that finds none builds a new one.
        MultiClassKey key = (MultiClassKey)this.keyHolder.getAndSet((Object)null);
        if (key == null) {
            key = new MultiClassKey();
        }
        key.setClasses(dataClass, resourceClass, transcodeClass);
        return key;
    }

    public LoadPath get(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        LoadPath result = null;
        MultiClassKey key = this.getKey(dataClass, resourceClass, transcodeClass);
        synchronized(this.cache) {
            result = (LoadPath)this.cache.get(key);
        }
        // The key is handed back for reuse only after the lookup, while put builds its own key
        // because the map keeps it.
        this.keyHolder.set(key);
        return result;
    }


    public boolean isEmptyLoadPath(LoadPath loadPath) {
        return EMPTY_LOAD_PATH.equals(loadPath);
    }

    public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass, LoadPath loadPath) {
        synchronized(this.cache) {
            this.cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass), loadPath == null ? EMPTY_LOAD_PATH : loadPath);
        }
    }
}
