/*
 * Session-event version of the same adapter. invoke passes the listener it receives to
 * NullChecks.checkNull, then hands the captured callback, SessionStore and Tracker to
 * CallbackDispatcher.dispatchSessionEvent with a null last argument.
 */
package unnamed;

public final class CallbackInvoker2 implements ListenerList.EventInvoker {
   public final AnalyticsEvents.Listener callback;
   public final SessionStore firstArg;
   public final Tracker secondArg;

   public CallbackInvoker2(AnalyticsEvents.Listener callback, SessionStore firstArg, Tracker secondArg) {
      this.callback = callback;
      this.firstArg = firstArg;
      this.secondArg = secondArg;
   }

   @Override
   public final void invoke(Object listener) {
      AnalyticsEvents.Listener target = this.callback;
      SessionStore first = this.firstArg;
      Tracker second = this.secondArg;
      NullChecks.checkNull(listener);
      CallbackDispatcher.dispatchSessionEvent(target, first, second, null);
   }
}
