package unnamed;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;

public final class ObservableDefer extends Observable2 {
    final Callable observableSupplier;

    public ObservableDefer(Callable callable) {
        this.observableSupplier = callable;
    }

    @Override
    public void subscribeActual(Observer2 observer) {
        ObservableSource2 source;
        try {
            source = (ObservableSource2) ObjectHelper.requireNonNull(this.observableSupplier.call(), "null ObservableSource supplied");
        } catch (Throwable e) {
            RxErrors.throwIfFatal(e);
            EmptyDisposable.error(e, observer);
            return;
        }
        source.subscribe(observer);
    }
}
