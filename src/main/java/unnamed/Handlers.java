/*
 * Static helpers that return Android Handlers, keeping one shared main-thread handler that is
 * created lazily.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class Handlers {
    public static Handler mainHandler;

    /**
     * On the main thread this returns the shared main handler. On any other looper thread it
     * returns a new Handler on each call, and on a thread without a Looper it returns null.
     */
    public static Handler getLooperHandler() {
        Looper looper = Looper.myLooper();
        if (looper != null) {
            return looper == Looper.getMainLooper() ? getMainHandler() : new Handler(looper);
        }
        return null;
    }

    public static HandlerWrapper wrapHandler(Handler h) {
        return new HandlerWrapper(h);
    }

    /**
     * The handler is created once under the class lock, so concurrent first calls get the same
     * instance.
     */
    public static synchronized Handler getMainHandler() {
        Handler handler;
        synchronized (Handlers.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            handler = mainHandler;
        }
        return handler;
    }
}
