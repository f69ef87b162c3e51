package unnamed;

import io.reactivex.disposables.Disposable;

/**
 * Implementations classify a Disposable item as accepted, rejected or pending.
 */
public interface ItemFilter {
    boolean acceptsItem(Disposable disposable);

    boolean rejectsItem(Disposable disposable);

    boolean isPending(Disposable disposable);
}
