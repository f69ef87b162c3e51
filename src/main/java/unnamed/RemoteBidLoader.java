/*
 * Runs bid requests for ad slots, and a config load, on a supplied executor. fetchBids drops slots
 * that already have a queued or running task and wraps the rest in one shared FutureTask. It
 * records that future under each slot key, then submits it. The wrapper removes those keys when
 * the request ends, whether it succeeds or throws, so the slots can be requested again. cancelAll
 * interrupts and forgets every recorded future; loadAsync runs a config load with no
 * deduplication.
 */
package unnamed;

import com.criteo.publisher.BidResponseListener;
import com.criteo.publisher.context.ContextData;
import com.criteo.publisher.model.m;
import com.criteo.publisher.model.o;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Runs bid requests and config loading on an executor, keeping one pending task per slot.
 */
public class RemoteBidLoader {

    private final ConfigProvider requestFactory;

    private final ApiClient adapter;

    private final Executor executor;

    private final ConfigLoader configLoader;

    private final Clock2 clock;

    /**
     * Maps each slot to the future covering it; several keys share one future when they were
     * requested together.
     */
    private final Map<CacheKey, Future> pendingTasks;

    /**
     * Makes fetchBids' filter-then-register sequence atomic, which the concurrent map alone would
     * not.
     */
    private final Object lock = new Object();

    public RemoteBidLoader(
            ConfigProvider requestFactory,
            ConfigLoader configLoader,
            Clock2 clock,
            ApiClient adapter,
            Executor executor) {
        this.requestFactory = requestFactory;
        this.configLoader = configLoader;
        this.clock = clock;
        this.adapter = adapter;
        this.executor = executor;
        this.pendingTasks = new ConcurrentHashMap<>();
    }

    /**
     * Remove the given {@code tasks} from this {@link RemoteBidLoader} tasks cache.
     */
    private void removeTasks(List tasks) {
        synchronized (lock) {
            pendingTasks.keySet().removeAll(tasks);
        }
    }

    /**
     * Cancel all pending bid requests that may be in-fly.
     */
    public void cancelAll() {
        synchronized (lock) {
            for (Future pendingTask : pendingTasks.values()) {
                // A future shared by several slots is cancelled once per key; the repeat calls
                // have no further effect.
                pendingTask.cancel(true);
            }
            pendingTasks.clear();
        }
    }

    /**
     * Loads the config response asynchronously.
     */
    public void loadAsync(BidListener loadBidListener) {
        executor.execute(new BidLoadTask(loadBidListener));
    }

    /**
     * Loads bids for current slots asynchronously.
     */
    public void fetchBids(List slots, ContextData contextData, BidResponseListener callback) {
        // Works on a copy, so the caller's list is never modified.
        List filteredSlots = new ArrayList<>(slots);
        FutureTask task;

        // Remove all slots that are already requested
        synchronized (lock) {
            // The filter and the puts below run under one lock, so two concurrent calls for the
            // same slot cannot both create tasks.
            filteredSlots.removeAll(pendingTasks.keySet());

            if (filteredSlots.isEmpty()) {
                // When every slot is already pending, nothing is submitted and this call never
                // reaches the callback.
                return;
            }

            task = createTask(filteredSlots, contextData, callback);

            for (CacheKey cacheKey : (List<CacheKey>) filteredSlots) {
                pendingTasks.put(cacheKey, task);
            }
        }

        try {
            // Submitted after releasing the lock, so the request itself never runs while the lock
            // is held.
            executor.execute(task);
        } catch (Throwable t) {
            if (task != null) {
                // If the executor rejects the task, the slots are unregistered before rethrowing,
                // so later calls can request them again.
                removeTasks(filteredSlots);
            }
            throw t;
        }
    }

    private FutureTask createTask(List filteredSlots, ContextData contextData, final BidResponseListener callback) {
        final BidRequestTask task = new BidRequestTask(
                adapter, requestFactory, clock, filteredSlots, contextData, callback);
        Runnable callableTask = new Runnable() {

            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    // Placed in finally so the slots are freed even when the request throws.
                    RemoteBidLoader.this.removeTasks(filteredSlots);
                }
            }
        };
        // The null result means the future only signals completion or cancellation.
        return new FutureTask(callableTask, null);
    }

    /**
     * A {@link SafeRunnable} that loads the config and hands the response to a listener.
     */
    private class BidLoadTask extends SafeRunnable {

        private final BidListener callback;

        private BidLoadTask(BidListener callback) {
            this.callback = callback;
        }

        @Override
        public void execute() throws IOException {
            // Builds the config request, sends it through the API client and passes the response
            // to the listener, all on the executor's thread.
            m config = configLoader.createRequest();
            o bidResponse = adapter.loadConfig(config);
            callback.onResponse(bidResponse);
        }
    }
}
