/*
 * Observable that puts off choosing its source until subscription. Each subscribe calls the
 * supplier again and forwards the observer to the ObservableSource it returns, so every subscriber
 * can get a fresh source.
 */
package unnamed;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.ObservableSource;

public final class ObservableDefer extends Observable {
    final Callable observableSupplier;

    public ObservableDefer(Callable callable) {
        this.observableSupplier = callable;
    }

    @Override
    public void subscribeActual(Observer observer) {
        ObservableSource source;
        try {
            // A null result from the supplier becomes a NullPointerException with the given
            // message and is handled by the catch below.
            source = (ObservableSource) ObjectHelper.requireNonNull(this.observableSupplier.call(), "null ObservableSource supplied");
        } catch (Throwable e) {
            // Fatal errors are rethrown; other failures reach the observer as onSubscribe followed
            // by onError.
            Exceptions.throwIfFatal(e);
            EmptyDisposable.error(e, observer);
            return;
        }
        source.subscribe(observer);
    }
}
