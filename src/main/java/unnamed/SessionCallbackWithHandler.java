/*
 * Event invoker bound to a listener and a sink. Each invoke verifies the dispatched object with
 * TypeChecks and then calls CallbackDispatcher.notifySinkEvent with the listener, the sink and
 * null, without forwarding the object.
 */
package unnamed;

public final class SessionCallbackWithHandler implements EventDispatcher.EventInvoker {
    public final EventSource.Listener listener;
    public final Sink3 sink;

    public SessionCallbackWithHandler(EventSource.Listener listener, Sink3 sink) {
        this.listener = listener;
        this.sink = sink;
    }

    @Override
    public final void invoke(Object obj) {
        TypeChecks.verify(obj);
        CallbackDispatcher.notifySinkEvent(this.listener, this.sink, null);
    }
}
