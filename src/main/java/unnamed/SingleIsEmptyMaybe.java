/*
 * Single that subscribes to a Maybe-style source and answers whether it was empty. Completion
 * emits true, a value emits false, and errors pass through. IsEmptyObserver sits between the
 * source and downstream and hands itself down as the Disposable.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.disposables.Disposable;
import io.reactivex.Maybe;
import io.reactivex.plugins.RxJavaPlugins;

public final class SingleIsEmptyMaybe extends BaseSingle implements MaybeFusible {

    final MaybeSource source;

    public SingleIsEmptyMaybe(MaybeSource source) {
        this.source = source;
    }

    @Override
    public Maybe fuseToMaybe() {
        // Wraps the fused form with RxJavaPlugins.onAssembly so any registered assembly hook sees
        // it.
        return RxJavaPlugins.onAssembly(new io.reactivex.internal.operators.maybe.d(source));
    }

    @Override
    protected void subscribeActual(ResultObserver downstream) {
        source.subscribe(new IsEmptyObserver(downstream));
    }

    static final class IsEmptyObserver implements DownstreamObserver, Disposable {

        final ResultObserver downstream;

        Disposable upstream;

        IsEmptyObserver(ResultObserver actual) {
            this.downstream = actual;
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
        public void onSubscribe(Disposable d) {
            // validate rejects a second onSubscribe, disposing the new Disposable and keeping the
            // first one.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(Object value) {
            // Each terminal signal replaces upstream with DISPOSED before calling downstream, so
            // isDisposed reports true afterwards and the source reference is released.
            upstream = DisposableHelper.DISPOSED;
            downstream.onSuccess(false);
        }

        @Override
        public void onError(Throwable e) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            downstream.onSuccess(true);
        }

    }

}
