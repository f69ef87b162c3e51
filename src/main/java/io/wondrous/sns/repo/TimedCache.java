package io.wondrous.sns.repo;

import androidx.annotation.Nullable;

import io.wondrous.sns.util.SnsClock;

/**
 * Holds one value for {@code durationMillis} after it was put, measured with the given clock.
 */
public class TimedCache<T> implements ValidatedCache<T> {

    private final SnsClock clock;

    private final long durationMillis;

    @Nullable
    private T item;

    private long expiresAt;

    public TimedCache(SnsClock clock, long durationMillis) {
        this.clock = clock;
        this.durationMillis = durationMillis;
    }

    /**
     * The value while it is valid; null once it expired or was cleared.
     */
    @Nullable
    @Override
    public synchronized T get() {
        return isCacheValid() ? item : null;
    }

    @Override
    public synchronized void put(@Nullable T item) {
        this.item = item;
        this.expiresAt = clock.currentTime() + durationMillis;
    }

    @Override
    public synchronized void clear() {
        item = null;
        expiresAt = 0L;
    }

    @Override
    public synchronized boolean isCacheValid() {
        return item != null && clock.currentTime() < expiresAt;
    }

    /**
     * Creates timed caches that read time from one shared clock.
     */
    public static class Factory {

        private final SnsClock clock;

        public Factory(SnsClock clock) {
            this.clock = clock;
        }

        public <T> TimedCache<T> create(long durationMillis) {
            return new TimedCache<>(clock, durationMillis);
        }
    }
}
