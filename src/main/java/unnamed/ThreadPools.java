/*
 * newPool builds a thread pool sized from the CPU count whose idle core threads time out, and a
 * single shared executor posts runnables to the Android main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class ThreadPools
{

    /**
     * Built at class load; it exists only to hold the main-thread executor that
     * getMainThreadExecutor returns.
     */
    private static final ThreadPools INSTANCE = new ThreadPools();

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * With 4 processors, the core size is 5 and the maximum is 9.
     */
    static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

    private final Executor mainThreadExecutor;

    private ThreadPools()
    {
        mainThreadExecutor = new MainThreadExecutor();
    }

    /**
     * Sets whether idle core threads of the pool may time out.
     * @param poolExecutor the pool to configure
     * @param enabled Whether or not to enable CoreThreadTimeOut
     */
    public static void setCoreThreadTimeOut(ThreadPoolExecutor poolExecutor, boolean enabled) {
        poolExecutor.allowCoreThreadTimeOut(enabled);
    }

    private static class MainThreadExecutor implements Executor
    {

        @Override
        public void execute(Runnable runnable)
        {
            // Each call makes a Handler on the main looper and posts to it, so the runnable runs
            // later on the main thread, never inline.
            new Handler(Looper.getMainLooper()).post(runnable);
        }

    }

    public static ExecutorService newPool()
    {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                1, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());

        // Core threads also expire after 1 idle second, so an unused pool ends up with no threads.
        setCoreThreadTimeOut(executor, true);
        return executor;
    }

    public static Executor getMainThreadExecutor()
    {
        return INSTANCE.mainThreadExecutor;
    }
}
