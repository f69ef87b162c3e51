package unnamed;

import io.reactivex.functions.Action;

/**
 * Rx actions: one that does nothing (to subscribe to a completable for its effects only).
 */
public final class RxActions {

    private static final Action EMPTY = () -> {
    };

    private RxActions() {
    }

    public static Action empty() {
        return EMPTY;
    }
}
