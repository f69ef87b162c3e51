/*
 * An RxJava Observable that calls its Callable once per subscriber and emits that single result,
 * or an error. It is also a Callable itself and returns the same value directly, rejecting a null
 * result in both paths.
 */
package unnamed;

import io.reactivex.internal.observers.DeferredScalarDisposable;

import java.util.concurrent.Callable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.plugins.RxJavaPlugins;

public final class DeferredCallable extends Observable implements Callable {
    final Callable callable;

    public DeferredCallable(Callable callable) {
        this.callable = callable;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        return ObjectHelper.requireNonNull(this.callable.call(), "The callable returned a null value");
    }

    @Override
    public void subscribeActual(Observer observer) {
        DeferredScalarDisposable deferredScalarDisposable = new DeferredScalarDisposable(observer);
        // onSubscribe comes before the call, so a subscriber that disposes inside onSubscribe
        // prevents the Callable from running at all.
        observer.onSubscribe(deferredScalarDisposable);
        if (!deferredScalarDisposable.isDisposed()) {
            Object value;
            try {
                value = ObjectHelper.requireNonNull(this.callable.call(), "Callable returned null");
            } catch (Throwable error) {
                // Fatal errors are rethrown here and never reach the observer.
                RxErrors.throwIfFatal(error);
                // If the subscriber disposed while the call was running, the error goes to the
                // global RxJavaPlugins handler, because the observer no longer takes events.
                if (!deferredScalarDisposable.isDisposed()) {
                    observer.onError(error);
                } else {
                    RxJavaPlugins.onError(error);
                }
                return;
            }
            // complete emits the value followed by completion, unless disposed in the meantime.
            deferredScalarDisposable.complete(value);
        }
    }
}
