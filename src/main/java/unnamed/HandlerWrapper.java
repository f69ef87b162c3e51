package unnamed;

import android.os.Handler;

/**
 * Posts each runnable to the wrapped handler's looper.
 */
public final class HandlerWrapper implements RunnablePoster {
    private final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    @Override
    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }
}
