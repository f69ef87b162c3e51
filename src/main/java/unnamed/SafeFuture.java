/*
 * FutureTask whose get methods never throw InterruptedException. On interruption, a warning is
 * logged under the tag "abg", the thread's interrupt flag is set again, and null is returned.
 * ExecutionException and, for the timed get, TimeoutException still reach the caller. A null
 * result can mean either an interruption or a task that produced null.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SafeFuture<V> extends FutureTask<V> {

    public static final String TAG = "abg";

    private final AtomicBoolean wasInterrupted = new AtomicBoolean(false);

    public SafeFuture(Callable<V> callable) {
        super(callable);
    }

    public SafeFuture(Runnable runnable) {
        // The Runnable form has null as its result, so a successful get() also returns null.
        super(runnable, null);
    }

    @Override
    protected final void done() {

    }

    @Override
    public final V get() throws ExecutionException {
        try {
            return super.get();
        } catch (InterruptedException ie) {
            Log.w(TAG, StringUtils.builder("future.get() Interrupted on Thread ").append(Thread.currentThread().getName()).toString());
            // Re-asserting the interrupt lets code further up the same thread still see that it
            // was interrupted.
            Thread.currentThread().interrupt();
            return null;
        }
    }

    @Override
    public final V get(long timeout, TimeUnit unit) throws ExecutionException, TimeoutException {
        try {
            return super.get(timeout, unit);
        } catch (InterruptedException ie) {
            Log.w(TAG, StringUtils.builder("future.get() Interrupted on Thread ").append(Thread.currentThread().getName()).toString());
            Thread.currentThread().interrupt();
            return null;
        }
    }

}
