/*
 * Wraps one ValueDelegateSource, fixed at construction, and exposes it only within the package.
 */
package unnamed;

public class DelegateHolder {
    private final ValueDelegateSource delegate;

    public DelegateHolder(ValueDelegateSource delegate) {
        this.delegate = delegate;
    }

    ValueDelegateSource getDelegate() {
        return delegate;
    }
}
