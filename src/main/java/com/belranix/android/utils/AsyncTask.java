/*
 * Runs a task's work on a pool thread and delivers the outcome on the main thread.
 * executeOnExecutor moves the status from PENDING to RUNNING, calls onPreExecute on the calling
 * thread, stores the params and submits the FutureTask. The future's done hook reads the result
 * and posts finish to the main handler. finish picks onCancelled or onPostExecute by the cancelled
 * flag and then marks the task FINISHED. publishProgress posts updates the same way while the task
 * is not cancelled.
 */
package com.belranix.android.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's background task, in the form of the platform AsyncTask: doInBackground runs on a
 * worker thread of a shared pool, onPreExecute, onProgressUpdate and onPostExecute (or onCancelled)
 * on the main thread.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    public enum Status {
        PENDING, RUNNING, FINISHED
    }

    /**
     * Shared by all tasks and only used to number thread names: #1, #2 and so on.
     */
    private static final AtomicInteger threadCount = new AtomicInteger();
    /**
     * A cached pool makes threads as needed and reuses idle ones, so tasks don't queue behind each
     * other.
     */
    public static final Executor THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "BelranixAsyncTask #" + threadCount.incrementAndGet());
            // Workers run one step below normal priority.
            t.setPriority(Thread.NORM_PRIORITY - 1);
            return t;
        }
    });

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Volatile, because the status is written on the calling and main threads and read from any
     * thread.
     */
    private volatile Status status = Status.PENDING;
    /**
     * Kept apart from the future so that finish still sees a cancel requested after the work has
     * completed.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean();
    private final FutureTask<Result> future;
    private Params[] params;

    public AsyncTask() {
        future = new FutureTask<Result>(new Callable<Result>() {
            @Override
            public Result call() {
                return doInBackground(params);
            }
        }) {
            @Override
            protected void done() {
                // Inside done the future has already completed, so get returns at once. An
                // exception from the work, an interrupt or a cancel leaves the result null.
                Result result = null;
                try {
                    result = get();
                } catch (InterruptedException | ExecutionException | CancellationException e) {
                    // the result stays null; onCancelled runs when the task was cancelled
                }
                final Result finalResult = result;
                // Posting moves the callbacks to the main thread, whichever pool thread finished
                // the work.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(finalResult);
                    }
                });
            }
        };
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    @SuppressWarnings("unchecked")
    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled(Result result) {
        onCancelled();
    }

    protected void onCancelled() {
    }

    public final Status getStatus() {
        return status;
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The flag is set before the future is cancelled, so finish, posted from done, sees it.
        cancelled.set(true);
        return future.cancel(mayInterruptIfRunning);
    }

    public final Result get() throws InterruptedException, ExecutionException {
        return future.get();
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, Params... params) {
        // An instance runs only once. A second call throws with the current status, for example
        // "the task is running".
        if (status != Status.PENDING) {
            throw new IllegalStateException("Cannot execute task: the task is " + status.name().toLowerCase());
        }
        status = Status.RUNNING;
        onPreExecute();
        // The params are stored before the future is submitted, and the callable reads them later
        // on the pool thread.
        this.params = params;
        executor.execute(future);
        return this;
    }

    @SafeVarargs
    protected final void publishProgress(final Progress... values) {
        // Updates requested after a cancel are dropped, but updates already posted still run.
        if (!isCancelled()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onProgressUpdate(values);
                }
            });
        }
    }

    private void finish(Result result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
        // FINISHED is set only after the final callback has returned.
        status = Status.FINISHED;
    }
}
