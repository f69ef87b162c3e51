package unnamed;

/**
 * Exposes the EventStream that work is delegated to.
 */
public interface DelegateProvider {
    EventStream getDelegate();
}
