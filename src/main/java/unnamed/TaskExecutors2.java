package unnamed;

import com.google.firebase.messaging.threads.ThreadPriority;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Holds the {@link ExecutorProvider} used to create internal task executors.
 */
public class TaskExecutors2 {
  private static final ExecutorProvider DEFAULT_PROVIDER = new SingleThreadExecutorProvider();
  /**
   * volatile so a read on any thread sees the latest provider; it starts as the single-thread
   * provider.
   */
  private static volatile ExecutorProvider provider = DEFAULT_PROVIDER;

  public static ExecutorProvider getProvider() {
    return provider;
  }

  private TaskExecutors2() {}

  /** Implementation of {@link ExecutorProvider} using single thread executors. */
  private static class SingleThreadExecutorProvider implements ExecutorProvider {
    @Override
    public ExecutorService newExecutor(ThreadFactory threadFactory, ThreadPriority priority) {
      // One core and one max thread, so submitted tasks run one at a time in queue order.
      return createSingleThreadExecutor(1, threadFactory, priority);
    }

    public ExecutorService createSingleThreadExecutor(
            int threadCount, ThreadFactory threadFactory, ThreadPriority priority) {
      ThreadPoolExecutor executor =
              new ThreadPoolExecutor(
                      threadCount,
                      threadCount,
                      // Set a 60 seconds keep alive time for any core threads that idle; this will
                      // allow the executor to shutdown if all threads are idling.
                      60L,
                      TimeUnit.SECONDS,
                      new LinkedBlockingQueue<>(),
                      threadFactory);

      // Allow the core threads to timeout. This will allow the task executor to shutdown if all
      // executors are idling.
      executor.allowCoreThreadTimeOut(true);
      // The wrapper hides the ThreadPoolExecutor, so callers cannot cast it back and change pool
      // size or timeouts.
      return Executors.unconfigurableExecutorService(executor);
    }
  }
}
