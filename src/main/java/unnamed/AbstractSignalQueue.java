/*
 * Holds shared state for Disposable subclasses that gather events: pending and completed event
 * lists with their counts, a start timestamp, a cancelled flag, a worker thread and a one-shot
 * latch.
 */
package unnamed;

import io.reactivex.internal.util.VolatileSizeArrayList;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import io.reactivex.disposables.Disposable;

public abstract class AbstractSignalQueue
implements Disposable {
    protected boolean cancelled;
    protected long startTimestamp;
    protected int completedCount;
    /**
     * The count of one means a single countDown releases every waiter, and the latch cannot be
     * rearmed.
     */
    protected final CountDownLatch readyLatch = new CountDownLatch(1);
    protected final List pendingEvents = new VolatileSizeArrayList();
    protected final List completedEvents = new VolatileSizeArrayList();
    protected Thread worker;
    protected int pendingCount;
}
