/*
 * Flowable that defers choosing its source until subscription time. Each subscriber triggers a
 * fresh supplier call and is then subscribed directly to the Publisher that call returns. A
 * throwing supplier or a null result reaches the subscriber as an error signal instead of being
 * thrown to the caller.
 */
package unnamed;

import io.reactivex.internal.subscriptions.EmptySubscription;

import java.util.concurrent.Callable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Flowable;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class DeferredFlowable extends Flowable {
    final Callable supplier;

    public DeferredFlowable(Callable supplier) {
        this.supplier = supplier;
    }

    @Override
    public void subscribeActual(Subscriber s) {
        Publisher publisher;
        try {
            publisher = (Publisher) ObjectHelper.requireNonNull(this.supplier.call(), "The publisher supplied is null");
        } catch (Throwable e) {
            // Fatal throwables are rethrown here; only non-fatal ones are delivered to the
            // subscriber through EmptySubscription.error.
            Exceptions.throwIfFatal(e);
            EmptySubscription.error(e, s);
            return;
        }
        publisher.subscribe(s);
    }
}
