package unnamed;

import io.reactivex.Flowable;

/**
 * Exposes the Flowable that work is delegated to.
 */
public interface DelegateProvider {
    Flowable getDelegate();
}
