/*
 * Wraps a listener and an argument list as an event invoker: invoke passes the event to
 * NullChecks.checkNull, then dispatches the listener with the stored arguments and null.
 */
package unnamed;

import java.util.List;

public final class ListenerAdapter implements ListenerList.EventInvoker
{
    public final EventSource.Listener listener;
    public final List args;
    
    public ListenerAdapter(EventSource.Listener listener, List args)
    {
        this.listener = listener;
        this.args = args;
    }
    
    public final void invoke(Object event) {
        EventSource.Listener listener = this.listener;
        List args = this.args;
        NullChecks.checkNull(event);
        CallbackDispatcher.dispatch(listener, args, null);
    }
}
