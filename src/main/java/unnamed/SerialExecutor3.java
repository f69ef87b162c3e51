package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_common.zzbg;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs work on a pool. A task submitted from a thread that owns a queue runs on that same thread,
 * in submission order.
 */
public class SerialExecutor3 extends zzbg {

   /* The thread pool executor that will drain the queue */
   private final ThreadPoolExecutor executor;

   /* Each thread will have a queue of Runnables to process */
   final static ThreadLocal<Deque> localQueue = new ThreadLocal<Deque>();

   public SerialExecutor3() {
      ThreadFactory threadFactory = Executors.defaultThreadFactory();
      int numCores = Runtime.getRuntime().availableProcessors();
      // The pool size equals the core count and the queue is unbounded. allowCoreThreadTimeOut
      // lets idle threads exit after 60 seconds.
      executor = new ThreadPoolExecutor(numCores, numCores, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
            new QueueThreadFactory(threadFactory));
      executor.allowCoreThreadTimeOut(true);
   }

   /* Gives the current thread a fresh queue, then runs the given Runnable */
   static void runWithNewQueue(Runnable runnable) {
      localQueue.set(new ArrayDeque<>());
      runnable.run();
   }

   @SuppressWarnings("unchecked")
   private static void drain(Deque queue, Runnable head) {
      Preconditions.checkNotNull(queue);
      queue.add(head);
      // A size of 1 after the add means no drain is active on this thread. Otherwise the running
      // loop above picks up the new task later.
      if (queue.size() <= 1) {
         // process this thread's queue until is empty
         do {
            head.run();
            // The head stays queued while it runs, so that nested submissions see a size above 1
            // and only append.
            queue.removeFirst();
            head = (Runnable) queue.peekFirst();
         } while (head != null);
      }
   }

   @Override
   public final void execute(final Runnable command) {
      Deque queue = SerialExecutor3.localQueue.get();
      // With no queue on this thread, or with work already pending, the task is handed to the
      // pool.
      if (queue != null && queue.size() <= 1) {
         // Already on a thread with its own queue, so run the job on this thread
         drain(queue, command);
      } else {
         // drain requires the pool thread to have a queue, and checkNotNull fails when it does
         // not.
         executor.execute(() -> drain(SerialExecutor3.localQueue.get(), command));
      }
   }

   @Override
   protected final Object zza() {
      return executor;
   }

   @Override
   protected final ExecutorService zzb() {
      return executor;
   }

}
