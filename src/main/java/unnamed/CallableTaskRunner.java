/*
 * Runs a Callable and settles a TaskCompletionSource with its outcome. The returned value becomes
 * the task result. An MlKitException is passed through unchanged, and any other Exception is
 * wrapped in an MlKitException with code 13 and the cause attached.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.common.MlKitException;

import java.util.concurrent.Callable;

public final class CallableTaskRunner implements Runnable {
    public final Callable callable;
    public final TaskCompletionSource taskCompletionSource;

    public CallableTaskRunner(Callable callable, TaskCompletionSource taskCompletionSource) {
        this.callable = callable;
        this.taskCompletionSource = taskCompletionSource;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object result;
        Callable callable = this.callable;
        TaskCompletionSource taskCompletionSource = this.taskCompletionSource;
        try {
            result = callable.call();
        } catch (MlKitException e) {
            taskCompletionSource.setException(e);
            return;
        } catch (Exception e2) {
            taskCompletionSource.setException(new MlKitException("Internal error has occurred when executing ML Kit tasks", 13, e2));
            return;
        }
        // Reached only when call() returns normally, so each run settles the source once, either
        // with a result or with an exception.
        taskCompletionSource.setResult(result);
    }
}
