/*
 * Event invoker that runs the listener argument through a null check and then passes the stored
 * target and its two int values to CallbackDispatcher.dispatchInts with null as the last argument;
 * the listener is not passed on.
 */
package unnamed;

public final class SafeInvokeCallback implements EventDispatcher.EventInvoker {

  public final int arg1;
  public final int arg2;
  public final ListenerHost.Listener target;

  public SafeInvokeCallback(ListenerHost.Listener target, int arg1, int arg2) {
    this.target = target;
    this.arg1 = arg1;
    this.arg2 = arg2;
  }

  @Override
  public final void invoke(Object listener) {
    ListenerHost.Listener target = this.target;
    int arg1 = this.arg1;
    int arg2 = this.arg2;
    NullChecks.checkNull(listener);
    CallbackDispatcher.dispatchInts(target, arg1, arg2, null);
  }
}
