/*
 * Observer and Disposable base that keeps its upstream in an atomic reference: onSubscribe calls
 * onStart only when UpstreamHelper.setOnce accepts the Disposable, dispose goes through
 * DisposableHelper on that reference, and isDisposed checks for the DISPOSED marker.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public abstract class AtomicDisposableObserver implements Observer, Disposable {
    final AtomicReference<Disposable> upstream = new AtomicReference<Disposable>();

    protected void onStart() {
    }

    @Override
    public final boolean isDisposed() {
        return upstream.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(upstream);
    }

    @Override
    public final void onSubscribe(Disposable d) {
        if (UpstreamHelper.setOnce(upstream, d, getClass())) {
            onStart();
        }
    }
}
