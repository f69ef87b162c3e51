/*
 * Maybe built from a SingleSource and a predicate: subscribing wraps the downstream observer in
 * FilterObserver and subscribes that to the source. A success value that passes the predicate is
 * emitted as onSuccess, and one that fails it ends the Maybe with onComplete. Source errors pass
 * straight to onError. FilterObserver also serves as the downstream's Disposable and delegates to
 * the upstream one.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.disposables.Disposable;
import io.reactivex.Maybe;
import io.reactivex.SingleSource;

public final class MaybeFilter extends Maybe {
    final ValuePredicate predicate;
    final SingleSource source;

    static final class FilterObserver implements ResultObserver, Disposable {
        final DownstreamObserver downstream;
        final ValuePredicate predicate;
        Disposable upstream;

        FilterObserver(DownstreamObserver downstreamObserver, ValuePredicate predicate) {
            this.downstream = downstreamObserver;
            this.predicate = predicate;
        }

        @Override // io.reactivex.disposables.Disposable
        public void dispose() {
            // Swaps in DISPOSED before disposing the old upstream, so isDisposed reports true from
            // then on.
            Disposable disposable2 = this.upstream;
            this.upstream = DisposableHelper.DISPOSED;
            disposable2.dispose();
        }

        @Override // io.reactivex.disposables.Disposable
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override // unnamed.ResultObserver
        public void onError(Throwable th) {
            this.downstream.onError(th);
        }

        @Override // unnamed.ResultObserver
        public void onSubscribe(Disposable disposable2) {
            // DisposableHelper.validate accepts only the first upstream; a second onSubscribe is
            // rejected and downstream is not notified again.
            if (DisposableHelper.validate(this.upstream, disposable2)) {
                this.upstream = disposable2;
                this.downstream.onSubscribe(this);
            }
        }

        @Override // unnamed.ResultObserver
        public void onSuccess(Object obj) {
            boolean test;
            try {
                test = this.predicate.test(obj);
            } catch (Throwable th) {
                RxErrors.throwIfFatal(th);
                this.downstream.onError(th);
                return;
            }
            if (test) {
                this.downstream.onSuccess(obj);
            } else {
                this.downstream.onComplete();
            }
        }
    }

    public MaybeFilter(SingleSource singleSource, ValuePredicate predicate) {
        this.source = singleSource;
        this.predicate = predicate;
    }

    @Override // io.reactivex.Maybe
    protected void subscribeActual(DownstreamObserver downstreamObserver) {
        this.source.subscribe(new FilterObserver(downstreamObserver, this.predicate));
    }
}
