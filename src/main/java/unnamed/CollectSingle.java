/*
 * Collects every item of an observable source into one container made per subscription, and emits
 * that container as the single success value when the source completes. subscribeActual first asks
 * initialSupplier for a fresh container and subscribes the source only if that succeeds. The inner
 * observer passes each item, with the container, to collector. Its done flag lets only one
 * terminal signal reach downstream. provide builds the observable form of the same operation from
 * the same three inputs.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.plugins.RxJavaPlugins;

public final class CollectSingle extends BaseSingle implements ValueSupplier {

    final ObservableSource source;
    final Callable initialSupplier;
    final Collector collector;

    public CollectSingle(ObservableSource source, Callable initialSupplier, Collector collector) {
        this.source = source;
        this.initialSupplier = initialSupplier;
        this.collector = collector;
    }

    // Exposes the same collect operation as an observable.
    @Override
    public Observable provide() {
        return RxJavaPlugins.onAssembly(new unnamed.ObservableCollect(source, initialSupplier, collector));
    }

    @Override
    protected void subscribeActual(ResultObserver observer) {
        Object collection;
        try {
            // A new container for each subscriber keeps subscribers from sharing collected items;
            // a throw from the supplier or from the null check fails the observer through
            // EmptyDisposable.error, and the source is never subscribed.
            collection = Objects.requireNonNull(this.initialSupplier.call(), "The initialSupplier returned a null value");
        } catch (Throwable ex) {
            EmptyDisposable.error(ex, observer);
            return;
        }

        this.source.subscribe(new CollectSingle.CollectObserver(observer, collection, collector));
    }

    static final class CollectObserver implements Observer, Disposable {
        final ResultObserver downstream;
        final Collector collector;
        final Object collection;
        Disposable upstream;
        boolean done;

        CollectObserver(ResultObserver actual, Object collection, Collector collector) {
            this.downstream = actual;
            this.collector = collector;
            this.collection = collection;
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate refuses a second upstream, so a repeated onSubscribe is not forwarded and
            // the first disposable stays in place.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                // Downstream receives this observer as its disposable, so its dispose and
                // isDisposed go straight to upstream.
                this.downstream.onSubscribe(this);
            }

        }

        @Override
        public void onNext(Object t) {
            if (!this.done) {
                try {
                    this.collector.accept(this.collection, t);
                } catch (Throwable e) {
                    // Disposing first stops further items; onError then sets done, so items still
                    // in flight are ignored.
                    this.upstream.dispose();
                    this.onError(e);
                }

            }
        }

        @Override
        public void onError(Throwable t) {
            if (this.done) {
                // An error after a terminal signal, for example a source error after a collector
                // failure, goes to the global handler instead of downstream.
                RxJavaPlugins.onError(t);
            } else {
                this.done = true;
                this.downstream.onError(t);
            }
        }

        @Override
        public void onComplete() {
            if (!this.done) {
                this.done = true;
                // Emits the very object the collector has been mutating, not a copy made here.
                this.downstream.onSuccess(this.collection);
            }
        }
    }
}
