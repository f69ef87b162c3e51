/*
 * Callback contract for one success value or an error, with disposal and cancellation hooks.
 */
package unnamed;

public interface t8b<T> {

    void onSuccess(T t);

    void onError(Throwable t);

    void setCancellable(kf1 cancellable);

    boolean isDisposed();

    boolean tryOnError(Throwable t);

}
