package unnamed;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/** A CompletableObserver for a fire-and-forget call: it neither waits for the result nor reports errors. */
public class NoOpCompletableObserver implements CompletableObserver {

    public static NoOpCompletableObserver create() {
        return new NoOpCompletableObserver();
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
