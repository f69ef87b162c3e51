/*
 * Process-wide holder of executors made once at class load: a general pool, a single-thread
 * scheduler, and a depth-limited executor. On Android runtimes the pool comes from
 * ThreadPools.newPool(), and elsewhere it is a cached thread pool. The depth-limited executor
 * spills into that same general pool.
 */
package unnamed;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

final class TaskExecutors3 {
    private static final TaskExecutors3 INSTANCE = new TaskExecutors3();
    private final ExecutorService executorService;
    private final ScheduledExecutorService scheduledExecutor;
    private final Executor executor;

    private TaskExecutors3() {
        this.executorService = !isAndroid() ? Executors.newCachedThreadPool() : ThreadPools.newPool();
        this.scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        this.executor = new DepthLimitedExecutor();
    }

    public static ExecutorService getExecutorService() {
        return INSTANCE.executorService;
    }

    static Executor getDepthLimitedExecutor() {
        return INSTANCE.executor;
    }

    private static boolean isAndroid() {
        String javaRuntime = System.getProperty("java.runtime.name");
        // Without the runtime name property the JVM is treated as not Android.
        if (javaRuntime == null) {
            return false;
        }
        return javaRuntime.toLowerCase(Locale.US).contains("android");
    }

    // Runs commands inline until the per-thread nesting depth exceeds 15, then hands them to the pool.
    private static class DepthLimitedExecutor implements Executor {
        private ThreadLocal depth;

        private DepthLimitedExecutor() {
            this.depth = new ThreadLocal();
        }

        private int decrementDepth() {
            Integer depth = (Integer) this.depth.get();
            Integer newDepth = Integer.valueOf((depth == null ? 0 : depth.intValue()) - 1);
            // The entry is removed at zero, so a thread keeps no value once its outermost call
            // ends.
            if (newDepth.intValue() == 0) {
                this.depth.remove();
            } else {
                this.depth.set(newDepth);
            }
            return newDepth.intValue();
        }

        private int incrementDepth() {
            Integer depth = (Integer) this.depth.get();
            Integer newDepth = Integer.valueOf((depth == null ? 0 : depth.intValue()) + 1);
            this.depth.set(newDepth);
            return newDepth.intValue();
        }

        @Override
        public void execute(Runnable command) {
            int currentDepth = incrementDepth();
            try {
                // Example: a command that runs another through this executor pushes the depth to
                // 1, 2 and so on; the sixteenth nested call goes to the pool, where the worker
                // thread keeps its own count.
                if (currentDepth <= 15) {
                    command.run();
                } else {
                    TaskExecutors3.getExecutorService().execute(command);
                }
            } finally {
                // finally keeps the count balanced even when command.run() throws.
                decrementDepth();
            }
        }
    }
}
