/*
 * Adds no members; it only names SingleObserver of T as its own type.
 */
package unnamed;

public interface SingleObserverContract<T> extends SingleObserver<T> { }
