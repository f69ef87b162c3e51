/*
 * Runs submitted tasks one at a time, in submission order, on a delegate executor. Each task is
 * wrapped so that, when it finishes or throws, it polls the next task from the queue under the
 * shared lock. execute starts the chain only when no task is active.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class SerialExecutor implements TaskQueueExecutor {
  private final ArrayDeque tasks;
  private final Executor executor;
  /**
   * Null whenever no wrapped task has been handed to the delegate; that is what tells execute to
   * start the chain.
   */
  private Runnable activeTask;

  final Object lock;

  public SerialExecutor(Executor executor) {
    this.executor = executor;
    this.tasks = new ArrayDeque();
    this.lock = new Object();
  }

  @Override
  public void execute(final Runnable r) {
    synchronized (lock) {
      tasks.add(new SerialTask(this, r));
      if (activeTask == null) {
        scheduleNext();
      }
    }
  }

  @Override
  public boolean hasPendingTasks() {
    synchronized (lock) {
      // Counts only queued tasks; the running one has already been polled off.
      return !tasks.isEmpty();
    }
  }

  void scheduleNext() {
    // Called with lock held; sets activeTask to null when the queue is empty, so the next execute
    // restarts scheduling.
    if ((activeTask = (Runnable) tasks.poll()) != null) {
      executor.execute(activeTask);
    }
  }

  static class SerialTask implements Runnable {
    final SerialExecutor serialExecutor;
    final Runnable runnable;

    SerialTask(final SerialExecutor serialExecutor, final Runnable runnable) {
      this.serialExecutor = serialExecutor;
      this.runnable = runnable;
    }

    @Override
    public void run() {
      try {
        runnable.run();
      } finally {
        synchronized (serialExecutor.lock) {
          serialExecutor.scheduleNext();
        }
      }
    }
  }
}
