/*
 * Runs submitted Runnables one at a time, each on the Executor given with it. The running flag and
 * the task queue are shared under lock. execute starts a task directly when idle and queues it
 * otherwise; runNextTask, reached through scheduleNext, takes the next queued task or marks the
 * executor idle.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;

public class SerialExecutor2 {
   private boolean running;
   private final Object lock = new Object();
   private final Queue tasks = new ArrayDeque<>();
   private final AtomicReference runningRef = new AtomicReference<>();

   static AtomicReference getRunningRef(SerialExecutor2 executor) {
      return executor.runningRef;
   }

   static void scheduleNext(SerialExecutor2 executor) {
      executor.runNextTask();
   }

   private final void runNextTask() {
      SerialTask task;
      synchronized(this.lock) {
         // Clearing running here lets the next execute call start its task directly instead of
         // queuing it.
         if (this.tasks.isEmpty()) {
            this.running = false;
            return;
         }
         task = (SerialTask)this.tasks.remove();
      }
      // The task is dequeued under the lock but handed to its executor outside it, so a slow or
      // inline executor does not block callers of execute.
      this.executeSafely(task.executor, task.runnable);
   }

   private final void executeSafely(Executor executor, Runnable runnable) {
      SerialRunnable wrapped = new SerialRunnable(this, runnable);
      try {
         executor.execute(wrapped);
      } catch(RejectedExecutionException e) {
         // Skip the rejected task and continue with the queue.
         this.runNextTask();
      }
   }

   public void execute(Executor executor, Runnable runnable) {
      synchronized(this.lock) {
         if (this.running) {
            Queue queue = this.tasks;
            SerialTask task = new SerialTask(executor, runnable, null);
            queue.add(task);
            return;
         }
         // Setting running before leaving the lock makes a concurrent execute call queue its task
         // instead of starting a second one in parallel.
         this.running = true;
      }
      this.executeSafely(executor, runnable);
   }
}
