/*
 * Wraps a validated cache as a Maybe that emits the cached value only when the cache is valid and
 * the value is non-null.
 */
package unnamed;

import io.reactivex.Maybe;
import io.wondrous.sns.repo.ValidatedCache;

public abstract class CacheSingles {

    public static <T> Maybe<T> fromCache(ValidatedCache<T> cache) {
        // defer checks the cache again on each subscription, not once when the Maybe is built.
        return Maybe.defer(() -> fromCacheMaybe(cache));
    }

    public static <T> Maybe<T> fromCacheMaybe(ValidatedCache<T> cache) {
        T cacheValue = null;
        if (cache.isCacheValid()) {
            cacheValue = cache.get();
        }
        return cacheValue == null ? Maybe.<T>empty() : Maybe.just(cacheValue);
    }
}
