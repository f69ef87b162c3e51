package unnamed;

/**
 * Combines two other interfaces into one type.
 */
public interface CompositeListener extends BaseListener, Disposable2 {
}
