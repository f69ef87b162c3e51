/*
 * Each subscriber gets an already-disposed Disposable, then the stored value through onSuccess on
 * the subscribing thread. call returns the same value without subscribing.
 */
package unnamed;

import io.reactivex.disposables.Disposables;

/**
 * Signals a pre-existing value immediately.
 *
 * @param <T> the value type
 */
public final class SingleJustSource<T> extends AbstractMaybe<T> implements ResultCallable {

    final T value;
    public SingleJustSource(T value) {
        this.value = value;
    }

    @Override
    protected void subscribeActual(DownstreamObserver<? super T> observer) {
        observer.onSubscribe(Disposables.disposed());
        observer.onSuccess(value);
    }

    @Override
    public T call() {
        return value;
    }
}
