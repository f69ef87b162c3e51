/*
 * Turns an observable source into a single-value result that keeps only the last item: items 1, 2,
 * 3 end in onSuccess(3), an empty source ends in onComplete, and an error discards any held item.
 * ToSingleObserver subscribes upstream, passes itself downstream as the Disposable and holds each
 * item until the terminal event.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public final class ObservableToSingle extends MaybeBase {
    final ObservableSourceBase source;

    public ObservableToSingle(ObservableSourceBase observableSource) {
        this.source = observableSource;
    }

    @Override
    protected void subscribeActual(DownstreamObserver observer) {
        this.source.subscribe(new ToSingleObserver(observer));
    }

    static final class ToSingleObserver implements Observer, Disposable {
        final DownstreamObserver downstream;
        Disposable upstream;
        Object value;

        ToSingleObserver(DownstreamObserver observer) {
            this.downstream = observer;
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
            this.upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return this.upstream == DisposableHelper.DISPOSED;
        }

        @Override
        public void onComplete() {
            // Marked disposed before the downstream signal, so isDisposed() is true once any
            // terminal event has arrived.
            this.upstream = DisposableHelper.DISPOSED;
            Object value = this.value;
            if (value != null) {
                this.value = null;
                this.downstream.onSuccess(value);
                return;
            }
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            this.upstream = DisposableHelper.DISPOSED;
            this.value = null;
            this.downstream.onError(e);
        }

        @Override
        public void onNext(Object value) {
            this.value = value;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second subscription by disposing the new Disposable, so
            // downstream's onSubscribe runs only once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }
    }
}
