package unnamed;

import io.reactivex.disposables.Disposables;
import io.reactivex.Single;
import io.reactivex.SingleObserver;

/**
 * A {@link Single} that emits its value via onSuccess immediately after subscription.
 *
 */
public final class SingleJust extends Single {

    final Object value;

    /**
     * Constructs a {@link SingleJust} with given item to emit.
     *
     * @param value the item to emit
     */
    public SingleJust(final Object value) {
        this.value = value;
    }

    @Override
    protected void subscribeActual(final SingleObserver observer) {
        // onSubscribe is called before onSuccess, and both run synchronously on the subscribing
        // thread.
        observer.onSubscribe(Disposables.disposed());
        observer.onSuccess(this.value);
    }
}
