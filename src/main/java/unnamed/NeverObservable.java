package unnamed;

import io.reactivex.internal.disposables.EmptyDisposable;

public final class NeverObservable extends Observable2 {

    public static final Observable2 INSTANCE = new NeverObservable();

    private NeverObservable() {
    }

    @Override
    protected void subscribeActual(Observer2 observer) {
        // Only onSubscribe is called; no item, error or completion ever follows.
        observer.onSubscribe(EmptyDisposable.NEVER);
    }
}
