package unnamed;

import io.reactivex.CompletableObserver;

public final class EmptyObservers {

    private EmptyObservers() {
    }

    /** An observer that ignores the completion and the error of a Completable. */
    public static CompletableObserver completable() {
        return new NoOpCompletableObserver();
    }
}
