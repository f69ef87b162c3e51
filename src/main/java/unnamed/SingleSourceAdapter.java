/*
 * Exposes a SingleSource as an RxJava Maybe: each subscription wraps the downstream in an
 * AdapterObserver, which forwards the subscribe, success and error signals and serves as the
 * downstream's Disposable. After success or error the stored upstream becomes DISPOSED, so a later
 * dispose() no longer reaches the finished source.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.disposables.Disposable;
import io.reactivex.Maybe;
import io.reactivex.SingleSource;

public final class SingleSourceAdapter extends Maybe {

    final SingleSource source;

    static final class AdapterObserver implements ResultObserver, Disposable {
        final DownstreamObserver downstream;

        Disposable upstream;

        AdapterObserver(DownstreamObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onError(Throwable e) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate fails on a second onSubscribe, so only the first upstream is kept and the
            // downstream is subscribed once.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(Object value) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onSuccess(value);
        }
    }

    public SingleSourceAdapter(SingleSource source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(DownstreamObserver observer) {
        source.subscribe(new AdapterObserver(observer));
    }
}
