/*
 * Process-wide singleton that runs work on one of three executors from an ExecutorPool, chosen by
 * ExecutorType. submit2 only schedules a Runnable and returns its SafeFuture. submitCallable runs
 * a Callable on the NETWORK executor and hands its result or exception to the listener through the
 * MAIN executor. runOnMain posts straight to the MAIN executor. None of these methods waits for
 * the task to finish.
 */
package unnamed;

import io.adjoe.core.net.ExecutorType;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public final class TaskExecutor {
    /**
     * volatile together with the synchronized getInstance ensures a single instance, created on
     * the first call.
     */
    private static volatile TaskExecutor instance;

    private final ExecutorProvider2 executors;

    private TaskExecutor() {
        executors = new ExecutorPool();
    }

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    private static void notifyError(ResultListener listener, Exception e) {
        listener.onError(e);
    }

    private static void notifySuccess(ResultListener listener, Object result) {
        listener.onSuccess(result);
    }

    private void postErrorOnThread(ExecutorType originThread, ExecutorType destinationThread, Exception e, ResultListener listener) {
        if (listener == null) {
            return;
        }

        //Origin and destination match: notify the listener directly as well
        if (originThread == destinationThread) {
            listener.onError(e);
        }

        executorFor(destinationThread).execute(() -> notifyError(listener, e));
    }

    private void postResultOnThread(ExecutorType originThread, ExecutorType destinationThread, Object result, ResultListener listener) {
        if (listener == null) {
            return;
        }

        //Origin and destination match: notify the listener directly as well
        if (originThread == destinationThread) {
            listener.onSuccess(result);
        }

        executorFor(destinationThread).execute(() -> notifySuccess(listener, result));
    }

    /**
     * Any exception from run or get, checked or unchecked, goes to the error path instead of
     * escaping to the executor thread.
     */
    private void runAndDeliver(SafeFuture taskWrapper, ExecutorType originThread, ExecutorType destinationThread, ResultListener listener) {
        try {
            taskWrapper.run();
            Object result = taskWrapper.get();
            postResultOnThread(originThread, destinationThread, result, listener);
        } catch (Exception e) {
            postErrorOnThread(originThread, destinationThread, e, listener);
        }
    }

    final ExecutorService executorFor(ExecutorType executorThread) {
        //The executor is picked by the position of the type in its enum
        int ordinal = executorThread.ordinal();
        // Ordinal 0 gives the primary executor, 2 the secondary, and any other value, for example
        // 1, the default one. Reordering the ExecutorType constants changes this mapping.
        if (ordinal != 0) {
            if (ordinal != 2) {
                return ((ExecutorPool) executors).defaultExecutor();
            }
            return ((ExecutorPool) executors).secondaryExecutor();
        }
        return ((ExecutorPool) executors).primaryExecutor();
    }

    public final SafeFuture submit2(ExecutorType thread, Runnable task) {
        // The future is returned right after scheduling, and the caller gets no result callback.
        SafeFuture safeFuture = new SafeFuture(task);
        executorFor(thread).submit(safeFuture);
        return safeFuture;
    }

    /**
     * With a null listener the task still runs, but both post methods return early, so nothing is
     * delivered.
     */
    public final SafeFuture submitCallable(
            Callable task, final ResultListener listener) {

        final ExecutorType originThread = ExecutorType.NETWORK;
        final ExecutorType destinationThread = ExecutorType.MAIN;
        final SafeFuture futureTask = new SafeFuture(
                task);

        executorFor(originThread).execute(() -> {
            runAndDeliver(futureTask, originThread, destinationThread, listener);
        });

        return futureTask;
    }


    public final void runOnMain(Runnable runnable) {
        executorFor(ExecutorType.MAIN).execute(runnable);
    }
}
