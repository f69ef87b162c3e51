/*
 * Holds a listener, a request id and a timestamp. On invoke it passes the argument to
 * NullChecks.checkNull, but does not forward it. It then hands the three stored values, plus a
 * null fourth argument, to CallbackDispatcher.notifyListener.
 */
package unnamed;

public final class CallbackInvoker3 implements EventDispatcher.EventInvoker {
    public final ListenerHost.Listener listener;
    public final int requestId;
    public final long timestamp;

    public CallbackInvoker3(ListenerHost.Listener listener, int requestId, long timestamp) {
        this.listener = listener;
        this.requestId = requestId;
        this.timestamp = timestamp;
    }

    @Override
    public final void invoke(Object obj) {
        ListenerHost.Listener listener = this.listener;
        int requestId = this.requestId;
        long timestamp = this.timestamp;
        NullChecks.checkNull(obj);
        CallbackDispatcher.notifyListener(listener, requestId, timestamp, null);
    }
}
