package unnamed;

import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Represents an empty observable that sends an onComplete notification immediately on subscription.
 *
 */
public final class EmptyObservable extends Observable implements ResultCallable {
    /**
     * Shared single instance, since the constructor is private.
     */
    public static final Observable INSTANCE = new EmptyObservable();

    private EmptyObservable() {
    }

    @Override
    public Object call() {
        // Returns null to signal that there is no value.
        return null;
    }

    @Override
    protected void subscribeActual(Observer observer) {
        EmptyDisposable.complete(observer);
    }
}
