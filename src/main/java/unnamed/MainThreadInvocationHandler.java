/*
 * Proxy handler that forwards each call to target: calls made on originThread run directly, while
 * calls from other threads must return void and are wrapped in a MainThreadRunnable and posted.
 * Posting tries the given looper, then the ThreadRegistry queue when the origin thread is the
 * registry's current thread, then the main looper, and runs the call on the calling thread if none
 * accepts it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MainThreadInvocationHandler
  implements java.lang.reflect.InvocationHandler
{
  public final Object target;
  public final Thread originThread;
  public final Looper looper;

  public MainThreadInvocationHandler(Object target, Thread originThread, Looper looper)
  {
    this.target = target;
    this.originThread = originThread;
    this.looper = looper;
  }

  @Override
  public final Object invoke(Object proxy, final Method method, final Object[] args)
    throws IllegalAccessException, InvocationTargetException
  {
    // Already on the origin thread: call the target directly
    if (originThread == Thread.currentThread()) {
      // Exceptions thrown by the target reach the caller wrapped in InvocationTargetException.
      return method.invoke(target, args);
    }

    // Only void methods can be deferred, because a posted call has no way to return its value to
    // this caller.
    if (!method.getReturnType().equals(Void.TYPE)) {
      throw new UnsupportedOperationException("method not return void: " + method.getName());
    }

    // One runnable is offered to each queue in turn; Handler.post returns false when the looper is
    // quitting, which falls through to the next choice.
    final MainThreadRunnable runnable = new MainThreadRunnable(this, method, args);

    // Try the given looper first, then the registry, then the main looper
    if (looper != null && new Handler(looper).post(runnable)) {
      return null;
    }

    if (originThread == ThreadRegistry.currentThread() &&
      ThreadRegistry.lock.enqueue(runnable)) {
      return null;
    }

    final Looper mainLooper = Looper.getMainLooper();
    if (mainLooper != null && new Handler(mainLooper).post(runnable)) {
      return null;
    }
    // Runs synchronously on the current thread so the call still happens when no queue accepts it.
    return method.invoke(target, args);
  }
}
