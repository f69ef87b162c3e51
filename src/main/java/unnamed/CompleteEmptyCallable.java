/*
 * Stateless singleton source: subscribing completes the observer at once through the empty
 * disposable, so no value is ever emitted, and call returns null.
 */
package unnamed;

import io.reactivex.internal.disposables.EmptyDisposable;

/**
 * Completes the observer immediately without emitting a value.
 */
public final class CompleteEmptyCallable extends no7 implements ScalarValueSource {
    public static final CompleteEmptyCallable INSTANCE = new CompleteEmptyCallable();

    @Override
    public Object call() {
        return null;
    }

    @Override
    protected void Y(final DownstreamObserver observer) {
        EmptyDisposable.complete(observer);
    }
}
