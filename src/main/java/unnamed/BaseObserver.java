package unnamed;

import io.reactivex.observers.DisposableObserver;

/**
 * An observer that subclasses override only where they care: by default it ignores the values and
 * the completion, and an error ends the stream without crashing.
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
