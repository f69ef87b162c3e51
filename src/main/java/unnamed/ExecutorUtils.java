/*
 * Helpers for running work off the calling thread. One builds a single-thread pool whose thread
 * runs at a given Android priority and ends when idle. Another runs a Callable and posts its
 * result to a Handler from HandlerProvider. A third blocks on a submitted task with a timeout.
 * PriorityThreadFactory and CallbackRunnable back the pool and the async helper.
 */
package unnamed;

import android.os.Handler;

import androidx.core.util.Consumer;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class ExecutorUtils {
    private ExecutorUtils() {}

    static ThreadPoolExecutor newThreadPool(String threadName, int priority, int keepAliveMillis) {
        ThreadFactory factory = new PriorityThreadFactory(threadName, priority);
        // Core size 0, maximum 1 and an unbounded queue make tasks run one at a time in order.
        // keepAliveMillis must be positive, because allowCoreThreadTimeOut(true) rejects a zero
        // keep-alive with IllegalArgumentException.
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(0, 1, keepAliveMillis, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<>(), factory);
        threadPool.allowCoreThreadTimeOut(true);
        return threadPool;
    }

    /**
     * Callable for the result, and Consumer for the callback
     *
     * @param <T>
     *     type of result, must match the type used in the Consumer
     */
    static <T> void executeAsync(Executor executor, Callable<T> callable, Consumer<T> callback) {
        // The callback is posted to the Handler obtained here, so it runs on that Handler's thread
        // rather than on the executor's thread.
        Handler handler = HandlerProvider.get();
        executor.execute(new CallbackRunnable<>(handler, callable, callback));
    }

    static <T> T submitWithTimeout(ExecutorService executor, Callable<T> task, int timeoutInMillis) throws InterruptedException {
        Future<T> future = executor.submit(task);
        long timeout = timeoutInMillis;
        T result = null;
        try {
            // A task exception becomes a RuntimeException wrapping the ExecutionException, and a
            // timeout becomes InterruptedException("timeout"), so InterruptedException is the only
            // checked exception callers see; the task is not cancelled on timeout.
            result = future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
        	throw new RuntimeException(e);
        } catch (InterruptedException ie) {
            throw ie;
		} catch (TimeoutException e) {
			throw new InterruptedException("timeout");
		}
        return result;
    }

    private static class PriorityThreadFactory implements ThreadFactory {
        private String threadName;
        private int priority;

        PriorityThreadFactory(String threadName, int priority) {
            this.threadName = threadName;
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable r) {
            return new PriorityThread(r, threadName, priority);
        }

        private static class PriorityThread extends Thread {
            private final int priority;

            PriorityThread(Runnable target, String name, int priority) {
                super(target, name);
                this.priority = priority;
            }

            @Override
            public void run() {
                // Set inside run because setThreadPriority applies to the calling thread, which is
                // only the new thread once it has started.
                android.os.Process.setThreadPriority(priority);
                super.run();
            }
        }
    }

    /**
     * @param <T>
     *     type of result, must match the type used in the Consumer
     */
    private static class CallbackRunnable<T> implements Runnable {
        private Callable<T> callable;
        private Consumer<T> callback;
        private Handler handler;

        CallbackRunnable(Handler handler, Callable<T> callable, Consumer<T> callback) {
            this.callable = callable;
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public void run() {
            T result = null;
            try {
                result = callable.call();
            } catch (Exception e) {
                /*
                 * Ignored. The callback receives null.
                 */
            }

            // Copied into a final local so the anonymous Runnable can capture it.
            T finalResult = result;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.accept(finalResult);
                }
            });
        }
    }
}
