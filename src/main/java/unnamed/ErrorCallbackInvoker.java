/*
 * Event invoker that holds a listener callback and a playback error; invoke only null-checks its
 * argument, then passes the stored callback and error to CallbackDispatcher.dispatchError.
 */
package unnamed;

import com.google.android.exoplayer2.PlaybackException;

public final class ErrorCallbackInvoker implements EventDispatcher.EventInvoker {
    public final ListenerHost.Listener callback;
    public final PlaybackException error;

    public ErrorCallbackInvoker(ListenerHost.Listener callback, PlaybackException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void invoke(Object listener) {
        NullChecks.checkNull(listener);
        // The listener passed to invoke is not forwarded; the third argument is always null.
        CallbackDispatcher.dispatchError(callback, error, null);
    }

}
