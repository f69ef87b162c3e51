package unnamed;

import io.reactivex.CompletableObserver;

public final class CompletableObservers {

    private CompletableObservers() {
    }

    /** An observer that ignores the completion and the error of a Completable. */
    public static CompletableObserver ignoring() {
        return new NoOpCompletableObserver();
    }
}
