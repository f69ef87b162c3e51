/*
 * Runs submitted tasks on one shared pool of two threads, so extra tasks queue.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    private static Executor executor = Executors.newFixedThreadPool(2);

    public static void execute( Runnable runnable ) {
        executor.execute( runnable );
    }
}
