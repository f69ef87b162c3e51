package unnamed;

import bolts.Task;
import bolts.TaskCompletionSource;

import io.reactivex.Single;

/**
 * A Single as a Bolts task: the task completes with the Single's value, or fails with its error.
 */
public final class RxTokens {

    private RxTokens() {
    }

    public static <T> Task<T> toTask(Single<T> single) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        single.subscribe(source::trySetResult, error -> source.trySetError(error instanceof Exception ? (Exception) error : new Exception(error)));
        return source.getTask();
    }
}
