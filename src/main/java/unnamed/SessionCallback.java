/*
 * Event invoker bound to a listener, a session store and a tracker. Each invoke verifies the
 * dispatched object with TypeChecks and then calls CallbackDispatcher.notifyTrackerEvent with
 * those three and null; the object itself is not forwarded.
 */
package unnamed;

public final class SessionCallback implements EventDispatcher.EventInvoker {
    public final EventSource.Listener listener;
    public final SessionStore sessionHandler;
    public final Tracker tracker;

    public SessionCallback(EventSource.Listener listener, SessionStore sessionHandler, Tracker tracker) {
        this.listener = listener;
        this.sessionHandler = sessionHandler;
        this.tracker = tracker;
    }

    @Override
    public final void invoke(Object obj) {
        TypeChecks.verify(obj);
        CallbackDispatcher.notifyTrackerEvent(this.listener, this.sessionHandler, this.tracker, null);
    }
}
