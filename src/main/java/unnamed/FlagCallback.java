/*
 * Event invoker that runs the listener argument through a null check and then passes the stored
 * target and flag to CallbackDispatcher.dispatchFlag with null as the last argument; apart from
 * the check, the listener is not used.
 */
package unnamed;

public final class FlagCallback implements EventDispatcher.EventInvoker {

  public final boolean flag;
  public final ListenerHost.Listener target;

  public FlagCallback(ListenerHost.Listener target, boolean flag) {
    this.target = target;
    this.flag = flag;
  }

  @Override
  public final void invoke(Object listener) {
    ListenerHost.Listener target = this.target;
    boolean flag = this.flag;
    NullChecks.checkNull(listener);
    CallbackDispatcher.dispatchFlag(target, flag, null);
  }
}
