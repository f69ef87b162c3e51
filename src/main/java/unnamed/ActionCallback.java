/*
 * Adapts an event invocation into a CallbackDispatcher.notifyListener call for the stored
 * listener; the event argument only goes to NullChecks.checkNull.
 */
package unnamed;

public final class ActionCallback implements EventDispatcher.EventInvoker {
  public final ListenerHost.Listener listener;

  public ActionCallback(ListenerHost.Listener listener) {
    this.listener = listener;
  }

  @Override
  public final void invoke(Object arg) {
    NullChecks.checkNull(arg);
    CallbackDispatcher.notifyListener(this.listener, null);
  }
}
