package unnamed;

import io.reactivex.observers.DisposableObserver;

/**
 * An observer for a stream subscribed to for its side effects: items are ignored, an error is
 * logged.
 */
public class StubSubscriber<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T item) {
    }

    @Override
    public void onError(Throwable error) {
        AppLog.error("rx", "stream failed: " + error, error);
    }

    @Override
    public void onComplete() {
    }
}
