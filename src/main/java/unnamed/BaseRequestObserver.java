/*
 * Abstract base that adds no members to Contract.BaseContract; subclasses inherit its behavior
 * unchanged.
 */
package unnamed;

public abstract class BaseRequestObserver extends Contract.BaseContract {
}
