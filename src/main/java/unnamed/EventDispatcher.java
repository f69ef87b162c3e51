package unnamed;

import android.os.Looper;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Dispatches events to a set of listeners and, once no more messages are pending on its handler, reports to a
 * callback the events each listener has received.
 */

public final class EventDispatcher {

public interface EventCallback {

    void onEvent(Object listener, EventState state);

}

public interface EventInvoker {

    void invoke(Object listener);

}

/**
 * Holds one listener plus the event flags delivered to it since the last flush. Equality and hash
 * use only the listener, so a set keeps at most one holder per listener.
 */
private static final class ListenerHolder {

    public final Object listener;

    private EventState.Builder state;
    private boolean needsFlush;
    private boolean released;

    public ListenerHolder(Object listener) {
        this.listener = listener;
        state = new EventState.Builder();
    }

    /**
     * Does nothing once released. A flag of -1 calls the listener without recording a flag, but
     * still marks the holder as needing a flush.
     */
    public void invokeListener(int event, EventInvoker invoker) {
        if (!released) {
            if (event != -1) {
                state.add(event);
            }
            needsFlush = true;
            invoker.invoke(listener);
        }
    }

    /**
     * Reports only if something was delivered since the last flush, then starts a fresh builder. A
     * released holder never reports here.
     */
    public void flush(EventCallback callback) {
        if (!released && needsFlush) {
            EventState eventState = state.build();
            state = new EventState.Builder();
            needsFlush = false;
            callback.onEvent(listener, eventState);
        }
    }

    /**
     * Reports any unflushed events one final time. After this, invokeListener and flush do
     * nothing.
     */
    public void release(EventCallback callback) {
        released = true;
        if (needsFlush) {
            callback.onEvent(listener, state.build());
        }
    }

    /**
     * Because equality uses only the listener, adding the same listener again leaves the existing
     * holder and its collected state in place.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return listener.equals(((ListenerHolder) obj).listener);
    }

    @Override
    public int hashCode() {
        return listener.hashCode();
    }

}

private final HandlerFactory clock;
private final CopyOnWriteArraySet<ListenerHolder> listeners;
private final ArrayDeque<Runnable> queuedRunnables;
private final ArrayDeque<Runnable> pendingRunnables;
private final Handler2 handler;
private final EventCallback eventCallback;

private boolean released;

/**
 * Creates a new event dispatcher.
 *
 * @param looper        The {@link Looper} the dispatcher's handler runs on.
 * @param clock         Factory used to create the dispatcher's handler.
 * @param eventCallback Callback told, for each listener, which events have been delivered to it.
 */

public EventDispatcher(Looper looper, HandlerFactory clock, EventCallback eventCallback) {
    this(new CopyOnWriteArraySet<ListenerHolder>(), looper, clock, eventCallback);
}

private EventDispatcher(
        CopyOnWriteArraySet<ListenerHolder> listeners,
        Looper looper,
        HandlerFactory clock,
        EventCallback eventCallback) {
    this.clock = clock;
    this.listeners = listeners;
    this.eventCallback = eventCallback;
    this.pendingRunnables = new ArrayDeque<>();
    this.queuedRunnables = new ArrayDeque<>();
    this.handler = clock.createHandler(looper, message -> handleMessage(message));
}

/**
 * Adds a listener to the dispatcher. Will be forwarded all future messages. No-op if the listener is already
 * added or the dispatcher has been released.
 *
 * @param listener The listener to be added.
 */
public void add(Object listener) {
    if (released) {
        return;
    }
    Assertions.checkNotNull(listener);
    listeners.add(new ListenerHolder(listener));
}

/**
 * Creates a dispatcher that shares this dispatcher's listeners but uses the given looper and callback.
 */
public EventDispatcher createCopy(Looper looper, EventCallback eventCallback) {
    return new EventDispatcher(listeners, looper, clock, eventCallback);
}

public void flushEvents() {
    if (queuedRunnables.isEmpty()) {
        return;
    }

    // make sure a message is pending so the listeners' collected events get reported
    if (!handler.hasMessages(0)) {
        Handler2 h2 = handler;
        h2.sendMessageAtFrontOfQueue(h2.obtainMessage(0));
    }

    // If a listener calls flushEvents or sendEvent while being invoked, pendingRunnables is not
    // empty. The new runnables are then appended and run by the outer loop, which keeps events in
    // order.
    boolean wasEmptyBeforeAddActions = pendingRunnables.isEmpty();
    pendingRunnables.addAll(queuedRunnables);
    queuedRunnables.clear();
    if (wasEmptyBeforeAddActions) {
        while (!pendingRunnables.isEmpty()) {
            // The running item is removed only after it finishes, so a nested call sees a
            // non-empty deque and does not start a second loop.
            pendingRunnables.peekFirst().run();
            pendingRunnables.removeFirst();
        }
    }
}

/**
 * Queues an event to be sent to the current listeners on the next call to {@link #flushEvents()}.
 *
 * @param eventFlag   The flag indicating the type of event, or -1 for none.
 * @param eventInvoker The invoker to call the listeners with.
 */
public void queueEvent(int eventFlag, EventInvoker eventInvoker) {
    // Takes a snapshot of the listeners at queue time. Listeners added later do not get this
    // event. Listeners removed before the flush are released, so they ignore it.
    CopyOnWriteArraySet<ListenerHolder> currentListeners = new CopyOnWriteArraySet<>(listeners);
    queuedRunnables.add(() -> invokeListeners(currentListeners, eventFlag, eventInvoker));
}

/**
 * Each holder reports its pending events before the set is cleared. Copies share the set, so they
 * lose their listeners too. Later calls to add are ignored.
 */
public void release() {
    for (ListenerHolder listenerHolder : listeners) {
        listenerHolder.release(eventCallback);
    }
    listeners.clear();
    released = true;
}

/**
 * Removes a listener from the dispatcher. The listener will no longer be forwarded events.
 *
 * @param listener The listener to be removed from the dispatcher.
 */
public void remove(Object listener) {
    // The iteration works on a snapshot of the copy-on-write set, so removing entries inside the
    // loop is allowed.
    for (ListenerHolder listenerHolder : listeners) {
        if (listenerHolder.listener.equals(listener)) {
            listenerHolder.release(eventCallback);
            listeners.remove(listenerHolder);
        }
    }
}

public void sendEvent(int eventFlag, EventInvoker eventInvoker) {
    queueEvent(eventFlag, eventInvoker);
    flushEvents();
}

/**
 * Stops early if a callback caused a new message 0 to be queued, because that message will flush
 * the remaining holders.
 */
private boolean handleMessage(Message message) {
    for (ListenerHolder holder : listeners) {
        holder.flush(eventCallback);
        if (handler.hasMessages(0)) {
            break;
        }
    }
    return true;
}

private static void invokeListeners(
        CopyOnWriteArraySet<ListenerHolder> listeners, int eventFlag, EventInvoker eventInvoker) {
    for (ListenerHolder holder : listeners) {
        holder.invokeListener(eventFlag, eventInvoker);
    }
}

}
