/*
 * Adapts a listener-list event so that invoking it passes the listener to NullChecks.checkNull. It
 * then forwards the stored callback and request id to CallbackDispatcher.dispatchRequestEvent,
 * with a null last argument.
 */
package unnamed;

public final class CallbackInvoker implements ListenerList.EventInvoker {
   public final AnalyticsEvents.Listener callback;
   public final int requestId;

   public CallbackInvoker(AnalyticsEvents.Listener callback, int requestId) {
      this.callback = callback;
      this.requestId = requestId;
   }

   @Override
   public final void invoke(Object listener) {
      AnalyticsEvents.Listener target = this.callback;
      int id = this.requestId;
      NullChecks.checkNull(listener);
      CallbackDispatcher.dispatchRequestEvent(target, id, null);
   }
}
