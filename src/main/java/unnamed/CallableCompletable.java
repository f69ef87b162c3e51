/*
 * Completable that runs the callable on the subscribing thread, discards its return value, then
 * completes; a thrown non-fatal error goes to the observer, or to the RxJavaPlugins global handler
 * if the observer has already disposed.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

public final class CallableCompletable extends Completable {
  final Callable callable;

  public CallableCompletable(Callable callable) {
    this.callable = callable;
  }

  @Override
  protected void subscribeActual(CompletableObserver observer) {
    Disposable task = Disposables.empty();
    observer.onSubscribe(task);

    try {
      this.callable.call();
    } catch (Throwable error) {
      // Fatal errors are rethrown here rather than delivered to anyone.
      Exceptions.throwIfFatal(error);

      if (!task.isDisposed()) {
        observer.onError(error);
      } else {
        RxJavaPlugins.onError(error);
      }
      
      return;
    }

    if (! task.isDisposed()) {
      observer.onComplete();
    }
  }
}
