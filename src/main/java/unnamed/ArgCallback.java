/*
 * Turns an event invocation into CallbackDispatcher.notifyListenerWithValues with the stored
 * listener, token and mode plus null; the event argument only goes to NullChecks.checkNull.
 */
package unnamed;

public final class ArgCallback implements EventDispatcher.EventInvoker {
  public final ListenerHost.Listener listener;
  public final long token;
  public final int mode;

  public ArgCallback(ListenerHost.Listener listener, long token, int mode) {
    this.listener = listener;
    this.token = token;
    this.mode = mode;
  }

  @Override
  public final void invoke(Object arg) {
    NullChecks.checkNull(arg);
    CallbackDispatcher.notifyListenerWithValues(this.listener, this.token, this.mode, null);
  }
}
