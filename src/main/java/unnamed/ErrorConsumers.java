package unnamed;

import io.reactivex.CompletableObserver;

public final class ErrorConsumers {

    private ErrorConsumers() {
    }

    /** Subscribes to a Completable whose failure is ignored. */
    public static CompletableObserver ignore() {
        return new NoOpCompletableObserver();
    }
}
