package io.wondrous.sns.repo;

import androidx.annotation.Nullable;

import javax.inject.Inject;

/**
 * Holds one value with no expiry: it is valid from {@link #put} until {@link #clear()}.
 */
public class SingleItemCache<T> implements ValidatedCache<T> {

    @Nullable
    private volatile T item;

    @Nullable
    @Override
    public T get() {
        return item;
    }

    @Override
    public void put(@Nullable T item) {
        this.item = item;
    }

    @Override
    public void clear() {
        item = null;
    }

    @Override
    public boolean isCacheValid() {
        return item != null;
    }

    /**
     * Creates the caches, so that repositories get a new cache each.
     */
    public static class Factory {

        @Inject
        public Factory() {
        }

        public <T> SingleItemCache<T> create() {
            return new SingleItemCache<>();
        }
    }
}
