/*
 * Event invoker that checks each incoming event with EventChecks.verify, then dispatches its
 * stored callback and scope through CallbackDispatcher, passing null in place of the event.
 */
package unnamed;

public final class CallbackInvoker4 implements EventDispatcher.EventInvoker {

    public final ListenerHost.Listener callback;

    public final CallbackScope scope;

    public CallbackInvoker4(ListenerHost.Listener callback, CallbackScope scope) {

        this.callback = callback;
        this.scope = scope;
    }

    @Override
    public final void invoke(Object event) {
        EventChecks.verify(event);
        CallbackDispatcher.dispatch(callback, scope, null);
    }
}
