package unnamed;

import io.reactivex.disposables.Disposable;

/**
 * Combines two other interfaces into one type.
 */
public interface CompositeListener extends BaseListener, Disposable {
}
