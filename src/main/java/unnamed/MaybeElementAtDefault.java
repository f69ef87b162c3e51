/*
 * Single that subscribes to a Flowable, requests every item and emits the one at a zero-based
 * index, cancelling the source once it arrives. If the source completes first, the default value
 * is emitted, or a NoSuchElementException when the default is null; an upstream error before the
 * result is passed downstream. getDelegate builds the matching FlowableElementAt operator from the
 * same source, index and default.
 */
package unnamed;

import io.reactivex.internal.operators.flowable.FlowableElementAt;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.NoSuchElementException;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Single;
import org.reactivestreams.Subscription;

/**
 * Emits the item at the given index of the source, the default value if the source completes
 * before that index, or a {@link NoSuchElementException} when there is no default value.
 *
 * @param <T> the type of items emitted by the source
 */
public final class MaybeElementAtDefault<T> extends Single<T> implements RxDelegateProvider<Flowable> {

    final Flowable source;
    final long index;
    final T defaultValue;

    public MaybeElementAtDefault(Flowable source, long index, T defaultValue) {
        this.source = source;
        this.index = index;
        this.defaultValue = defaultValue;
    }

    @Override
    protected void subscribeActual(ResultObserver<? super T> t) {

        // A fresh observer per subscriber keeps each subscription's count and done flag separate.
        source.subscribe(new ElementAtObserver<T>(t, index, defaultValue));
    }

    @Override
    public Flowable getDelegate() {
        return RxJavaPlugins.onAssembly(new FlowableElementAt(source, index, defaultValue, true));
    }

    /**
     * Serves as both the upstream subscriber and the Disposable handed downstream; done guards
     * against sending a second terminal signal.
     */
    static final class ElementAtObserver<T> implements SubscriptionObserver<T>, Disposable {
        final ResultObserver<? super T> downstream;

        final long targetIndex;

        final T defaultValue;

        Subscription upstream;

        /**
         * Items seen before the target. With index 2 and items A, B, C, count goes 0 to 1 on A and
         * 1 to 2 on B, so C arrives with count 2 and is emitted.
         */
        long count;

        boolean done;

        ElementAtObserver(ResultObserver<? super T> actual, long index, T defaultValue) {
            this.downstream = actual;
            this.targetIndex = index;
            this.defaultValue = defaultValue;
        }

        @Override
        public void dispose() {
            upstream.cancel();
            upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return upstream == SubscriptionHelper.CANCELLED;
        }

        @Override
        public void onNext(T t) {
            // Items that still arrive after the result was sent, before the cancel takes effect,
            // are dropped.
            if (done) {
                return;
            }
            long c = count;
            if (c == targetIndex) {
                // done is set and upstream cancelled before onSuccess, so a late onComplete is
                // ignored and a late onError goes to the global handler instead of downstream.
                done = true;
                upstream.cancel();
                upstream = SubscriptionHelper.CANCELLED;
                downstream.onSuccess(t);
                return;
            }
            count = c + 1;
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                // Downstream has already received its result, so a second terminal error goes to
                // the global RxJavaPlugins handler.
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            upstream = SubscriptionHelper.CANCELLED;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            upstream = SubscriptionHelper.CANCELLED;
            if (!done) {
                done = true;
                T v = defaultValue;
                // A null default means there is no fallback value, so completing early becomes an
                // error.
                if (v != null) {
                    downstream.onSuccess(v);
                } else {
                    downstream.onError(new NoSuchElementException());
                }
            }
        }

        @Override
        public void onSubscribe(Subscription s) {
            // validate rejects a second subscription when upstream is already set.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;

                downstream.onSubscribe(this);

                // Requested only after downstream has the Disposable, so no onNext can reach an
                // observer that cannot yet cancel; every item up to the index must be counted,
                // hence the unbounded request.
                s.request(Long.MAX_VALUE);
            }
        }
    }
}
