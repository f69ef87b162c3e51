/*
 * Declares callbacks that deliver one value, an error or completion, plus disposal state and
 * cancellation hooks.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

public interface SingleEmitter {

   boolean isDisposed();

   void onComplete();

   void onError(Throwable error);

   void onSuccess(Object value);

   void setCancellable(Disposable cancellable);

   void setDisposable(Disposable disposable);

   boolean tryOnError(Throwable error);
}
