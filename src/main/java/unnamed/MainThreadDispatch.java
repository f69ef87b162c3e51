/*
 * Runs a task's inner task at once on the main thread; on any other thread it posts the whole
 * wrapper to the main handler.
 */
package unnamed;

import android.os.Looper;

public abstract class MainThreadDispatch {

    public static void postOrRun(PostableTask runnable) {
        Looper mainLooper = Looper.getMainLooper();
        // A null main looper counts as off the main thread, so the task is posted.
        boolean isMainThread = mainLooper != null && mainLooper.getThread() == Thread.currentThread();

        if (isMainThread) {
            TaskRunner.run(runnable.task);
        } else {
            Handlers.getMainHandler().post(runnable);
        }
    }
}
