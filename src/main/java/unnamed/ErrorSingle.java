/*
 * Completable that fails at once: each subscriber is passed to EmptyDisposable.error together with
 * the stored throwable.
 */
package unnamed;

import io.reactivex.internal.disposables.EmptyDisposable;

public final class ErrorSingle extends BaseCompletable {
    final Throwable error;

    public ErrorSingle(Throwable error) {
        this.error = error;
    }

    @Override
    protected void subscribeObserver(CompletionObserver observer) {
        EmptyDisposable.error(error, observer);
    }
}
