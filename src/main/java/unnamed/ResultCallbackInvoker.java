/*
 * Event invoker that holds a listener callback and a Tracker; invoke only null-checks its
 * argument, then passes both stored values to CallbackDispatcher.dispatchResult with a null third
 * argument.
 */
package unnamed;

public final class ResultCallbackInvoker implements EventDispatcher.EventInvoker {
    public final ListenerHost.Listener callback;
    public final Tracker context;

    public ResultCallbackInvoker(ListenerHost.Listener callback, Tracker context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void invoke(Object listener) {
        NullChecks.checkNull(listener);
        CallbackDispatcher.dispatchResult(callback, context, null);
    }

}
