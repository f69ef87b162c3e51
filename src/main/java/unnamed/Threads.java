package unnamed;

import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Which thread code runs on, and a shared executor for work off the main thread.
 */
public final class Threads {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private Threads() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static Executor executor() {
        return EXECUTOR;
    }
}
