/*
 * Adapts a TapjoyPlacementListener into an EventSink whose calls run later rather than inline.
 * Each of the four sink methods builds a task object carrying this logger and the call's
 * arguments, then posts it to a dispatcher chosen once at construction. The dispatcher is picked
 * by thread context: the current thread's looper handler, else the ThreadRegistry lock when on
 * that thread, else the main-thread handler.
 */
package unnamed;

import android.os.Handler;

public class AsyncLogger implements EventSink {

   public final EventSink delegate;
   public final RunnablePoster dispatcher;
   public static final NoOpLogSink NOOP_LOGGER = new NoOpLogSink();

   public AsyncLogger(int unused) {
      this();
   }

   /**
    * Refuses to wrap an AsyncLogger twice by throwing IllegalArgumentException. A null listener
    * gets the shared no-op sink instead of a new wrapper.
    */
   public static AsyncLogger wrap(TapjoyPlacementListener tapjoyPlacementListener) {
      if(tapjoyPlacementListener instanceof AsyncLogger) {
         throw new IllegalArgumentException();
      } else {
         return tapjoyPlacementListener != null?new AsyncLogger(tapjoyPlacementListener):NOOP_LOGGER;
      }
   }

   @Override
   public void publish(String riEventName, String eventName, Payload payload) {
      this.dispatcher.post(new PublishEventTask(this, riEventName, eventName, payload));
   }

   @Override
   public void register(String eventName, Payload payload) {
      this.dispatcher.post(new RegisterEventTask(this, eventName, payload));
   }

   @Override
   public void cancel(String eventName) {
      this.dispatcher.post(new CancelEventTask(this, eventName));
   }

   @Override
   public void remove(String eventName) {
      this.dispatcher.post(new StringTaskRunnable(this, eventName));
   }

   /**
    * Leaves both the delegate and the dispatcher null.
    */
   public AsyncLogger() {
      this.delegate = null;
      this.dispatcher = null;
   }

   public AsyncLogger(TapjoyPlacementListener listener) {
      this.delegate = listener;
      // Prefers a handler bound to the current thread's looper, so posted tasks run back on the
      // thread that built this logger.
      Handler handler = Handlers.getLooperHandler();
      if(handler != null) {
         this.dispatcher = Handlers.wrapHandler(handler);
         handler.getLooper();
      } else if(Thread.currentThread() == ThreadRegistry.currentThread()) {
         this.dispatcher = ThreadRegistry.lock;
      } else {
         this.dispatcher = Handlers.wrapHandler(Handlers.getMainHandler());
      }

   }


}
