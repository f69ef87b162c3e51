/*
 * Turns an ObservableSource into a Single that succeeds with the source's only item. If the source
 * completes empty, the default value is used, and if there is no default either, the Single fails
 * with NoSuchElementException. A second item disposes the upstream and fails with
 * IllegalArgumentException. The observer hands itself downstream as the Disposable, so disposal is
 * forwarded to the upstream subscription.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.NoSuchElementException;
import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Single;

public final class SingleElementSingle extends Single {
    final Object defaultValue;
    final ObservableSource source;

    public SingleElementSingle(ObservableSource observableSource, Object obj) {
        this.source = observableSource;
        this.defaultValue = obj;
    }

    @Override
    public void subscribeActual(ResultObserver subscriber) {
        this.source.subscribe(new SingleElementObserver(subscriber, this.defaultValue));
    }

    static final class SingleElementObserver implements Observer, Disposable{
        Disposable upstream;
        final ResultObserver downstream;
        final Object defaultValue;
        /**
         * null here means no item has been seen yet.
         */
        Object value;
        /**
         * Set at the first terminal outcome. Later items are then dropped, and later errors go to
         * RxJavaPlugins.
         */
        boolean done;

        SingleElementObserver(ResultObserver subscriber, Object obj) {
            this.downstream = subscriber;
            this.defaultValue = obj;
        }

        @Override
        public void onSubscribe(Disposable s) {
            // validate disposes and ignores a second Disposable, so the first upstream stays in
            // place.
            if (DisposableHelper.validate(this.upstream, s)) {
                this.upstream = s;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(Object t) {
            if (!this.done) {
                // Example: for items A then B, A is stored; B finds value set, so the upstream is
                // disposed and the error goes out, and done drops any further items.
                if (this.value != null) {
                    this.done = true;
                    this.upstream.dispose();
                    this.downstream.onError(new IllegalArgumentException("Sequence contains more than one element!"));
                    return;
                }
                this.value = t;
            }
        }

        @Override
        public void onError(Throwable t) {
            // Once a terminal event has gone downstream, further errors go to RxJavaPlugins
            // instead of the observer.
            if (this.done) {
                RxJavaPlugins.onError(t);
                return;
            }
            this.done = true;
            this.downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (!this.done) {
                this.done = true;
                Object v = this.value;
                // Clears the stored item before signalling, so the reference is not kept
                // afterwards.
                this.value = null;
                if (v == null) {
                    v = this.defaultValue;
                }
                // An empty source with a null default ends in NoSuchElementException.
                if (v != null) {
                    this.downstream.onSuccess(v);
                } else {
                    this.downstream.onError(new NoSuchElementException());
                }
            }
        }

        @Override
        public void dispose() {
            // Downstream only receives this object from onSubscribe, after upstream has been
            // assigned, so upstream is set whenever this is called through that path.
            this.upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }
    }
}
