package unnamed;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/** Takes a value, or the end of a Completable, and does nothing with it. */
public class NoopConsumer implements Consumer<Object>, CompletableObserver {

    @Override
    public void accept(Object o) {
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
