/*
 * Reports the app's foreground activity, preferring the activity recorded by lifecycle callbacks
 * and falling back to ActivityManager's running-task list. registerLifecycle must be called for
 * the tracked path to work. Until then, or while no activity is resumed, every call takes the
 * fallback.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.List;

public class ForegroundActivityTracker {

    private final Context context;
    /**
     * Held weakly so a finished activity can be collected; it starts empty.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public ForegroundActivityTracker(Context context) {
        this.context = context;
    }

    public ComponentName getTopActivity() {
        final Activity tracked = currentActivity.get();

        if (tracked != null) {
            return tracked.getComponentName();
        }

        final ActivityManager manager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);

        if (Checks.isNotNull(manager)) {
            final List<ActivityManager.RunningTaskInfo> tasks;

            try {
                // Only the single top task is requested; since Android 5.0 this list holds only
                // the caller's own tasks. A SecurityException makes the method return null.
                tasks = manager.getRunningTasks(1);
            } catch (SecurityException e) {
                Checks.handleException(e);
                return null;
            }

            if (tasks.isEmpty()) {
                return null;
            }

            final ComponentName topActivity = tasks.get(0).topActivity;

            // The top activity counts only when its package name starts with this app's package
            // name, so another app's activity yields null.
            if (topActivity.getPackageName().startsWith(this.context.getPackageName())) {
                return topActivity;
            }
        }

        return null;
    }

    public void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Only the recorded activity clears the reference, so a pause arriving after the
                // next activity's resume does not wipe the newer one.
                if (activity.equals(currentActivity.get())) {
                    currentActivity = new WeakReference<>(null);
                }
            }
        });
    }
}
