package unnamed;

import io.wondrous.sns.repo.ValidatedCache;

public abstract class CacheSingles {

    public static no7 fromCache(ValidatedCache cache) {
        // Deferred, so validity is checked at subscription time, not when this is built.
        return no7.j(() -> fromCacheMaybe(cache));
    }

    public static bp7 fromCacheMaybe(ValidatedCache cache) {
        Object cacheValue = null;
        if (cache.isCacheValid()) {
            cacheValue = cache.get();
        }
        // An invalid cache and a null value are treated alike.
        return cacheValue == null ? no7.s() : no7.E(cacheValue);
    }
}
