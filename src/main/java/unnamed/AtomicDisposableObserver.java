package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class AtomicDisposableObserver implements Observer2, Disposable2 {
    final AtomicReference<Disposable2> upstream = new AtomicReference<Disposable2>();

    protected void onStart() {
    }

    @Override
    public final boolean isDisposed() {
        // Disposal is detected by identity with the shared DISPOSED marker.
        return upstream.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(upstream);
    }

    @Override
    public final void onSubscribe(Disposable2 d) {
        // onStart runs only when setOnce returns true.
        if (UpstreamHelper.setOnce(upstream, d, getClass())) {
            onStart();
        }
    }
}
