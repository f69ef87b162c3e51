/*
 * Subscribing wraps the CompletableObserver in an ObserverSubscriber and subscribes that to the
 * source Flowable. getDelegate instead exposes the same source as a FlowableIgnoreElements passed
 * through RxHooks.onAssembly. The subscriber's upstream field also serves as its disposed flag; it
 * is set to SubscriptionHelper.CANCELLED on dispose or on a terminal signal.
 */
package unnamed;

import io.reactivex.internal.operators.flowable.FlowableIgnoreElements;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import org.reactivestreams.Subscription;

/**
 * Completable over an Flowable: every item is dropped and only completion or error reaches the
 * observer.
 */
public final class ObservableToFlowable extends Completable implements DelegateProvider {

    final Flowable source;

    public ObservableToFlowable(Flowable source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(CompletableObserver s) {
        source.subscribe(new ObserverSubscriber(s));
    }

    @Override
    public Flowable getDelegate() {
        return RxHooks.onAssembly(new FlowableIgnoreElements(source));
    }

    static final class ObserverSubscriber
            implements SubscriptionObserver, Disposable {

        final CompletableObserver downstream;

        Subscription upstream;

        ObserverSubscriber(CompletableObserver downstream) {
            this.downstream = downstream;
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
        public void onSubscribe(Subscription s) {
            // validate accepts only the first subscription; RxJava cancels and reports any second
            // one.
            if (SubscriptionHelper.validate(upstream, s)) {
                upstream = s;

                // downstream receives this Disposable before any request is made, so it can
                // dispose before items start to flow.
                downstream.onSubscribe(this);

                // Items are discarded anyway, so the whole stream is requested at once with no
                // backpressure accounting.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(Object t) {

        }

        @Override
        public void onError(Throwable t) {
            upstream = SubscriptionHelper.CANCELLED;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            upstream = SubscriptionHelper.CANCELLED;
            downstream.onComplete();
        }
    }
}
