package io.wondrous.sns.repo;

import io.reactivex.Maybe;

/**
 * A cache that can tell whether what it holds may still be used.
 */
public interface ValidatedCache<T> extends Cache<T> {

    boolean isCacheValid();

    /**
     * Emits the cached value when the cache is valid at subscription, else completes empty.
     */
    @Override
    default Maybe<T> asMaybe() {
        return Maybe.defer(() -> {
            T value = isCacheValid() ? get() : null;
            return value == null ? Maybe.<T>empty() : Maybe.just(value);
        });
    }
}
