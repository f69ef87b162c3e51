package unnamed;

import bolts.Task;

import io.reactivex.Maybe;
import io.reactivex.Single;

/**
 * A Bolts task as an Rx source: its result, its error (a cancelled task fails with a
 * CancellationException).
 */
public final class TaskRx {

    private TaskRx() {
    }

    /** The task's result; a task that ends without one fails with a NoSuchElementException. */
    public static <T> Single<T> toSingle(Task<T> task) {
        return Single.create(emitter -> task.continueWith(done -> {
            if (done.isCancelled()) {
                emitter.tryOnError(new java.util.concurrent.CancellationException());
            } else if (done.isFaulted()) {
                emitter.tryOnError(done.getError());
            } else if (done.getResult() == null) {
                emitter.tryOnError(new java.util.NoSuchElementException());
            } else {
                emitter.onSuccess(done.getResult());
            }
            return null;
        }));
    }

    /** The task's result, or nothing when it ends without one. */
    public static <T> Maybe<T> toMaybe(Task<T> task) {
        return Maybe.create(emitter -> task.continueWith(done -> {
            if (done.isCancelled()) {
                emitter.tryOnError(new java.util.concurrent.CancellationException());
            } else if (done.isFaulted()) {
                emitter.tryOnError(done.getError());
            } else if (done.getResult() == null) {
                emitter.onComplete();
            } else {
                emitter.onSuccess(done.getResult());
            }
            return null;
        }));
    }
}
