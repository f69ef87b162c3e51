package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.TimeUnit;

/**
 * Allows at most a number of permits in a sliding time window: tryAcquire takes a permit when
 * fewer than that many were taken within the window, and refuses otherwise.
 */
public class RateLimiter {

    private final int permits;
    private final long windowMs;
    private final ArrayDeque<Long> taken = new ArrayDeque<>();

    public RateLimiter(int permits, long window, TimeUnit unit) {
        this.permits = permits;
        this.windowMs = unit.toMillis(window);
    }

    public synchronized boolean tryAcquire() {
        long now = System.currentTimeMillis();
        while (!taken.isEmpty() && now - taken.peekFirst() >= windowMs) {
            taken.pollFirst();
        }
        if (taken.size() >= permits) {
            return false;
        }
        taken.addLast(now);
        return true;
    }
}
