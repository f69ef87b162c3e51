package io.wondrous.sns.repo;

import androidx.annotation.Nullable;

import io.reactivex.Maybe;

/**
 * Holds one value in memory until it is replaced or cleared.
 */
public interface Cache<T> {

    /**
     * The cached value; null when nothing is cached.
     */
    @Nullable
    T get();

    void put(@Nullable T item);

    void clear();

    /**
     * Emits the cached value at subscription, or completes empty when there is none.
     */
    Maybe<T> asMaybe();
}
