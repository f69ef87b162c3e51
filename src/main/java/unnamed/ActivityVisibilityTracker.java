/*
 * Tracks whether any activity of the app is started, using lifecycle callbacks that keep a set of
 * started activities. When the set goes from empty to non-empty or back, the callbacks post
 * messages to a main-looper handler, and the handler calls the listeners. Instant listeners hear
 * every change at once. Regular listeners hear visible at once, but invisible only 30 seconds
 * after the last stop; if an activity starts within that window, the pending invisible message is
 * removed and they hear neither change. Every listener call runs on the main thread through the
 * handler.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.belranix.android.connector.Constants;
import com.belranix.android.utils.concurrent.ConcurrentHashSet;

import java.util.Set;

public class ActivityVisibilityTracker {
    private static final String TAG = "sr";
    /**
     * Message codes for the handler; DISPATCH_INVISIBLE is the only one sent with a delay, and the
     * only one ever removed again.
     */
    private static final int DISPATCH_VISIBLE = 1;
    private static final int DISPATCH_INSTANT_VISIBLE = 2;
    private static final int DISPATCH_INVISIBLE = 3;
    private static final int DISPATCH_INSTANT_INVISIBLE = 4;
    /**
     * Activities between onActivityStarted and onActivityStopped; being a set, a repeated start of
     * the same activity adds nothing.
     */
    private Set<Activity> activities = new ConcurrentHashSet();
    private Set<VisibilityListener> listeners = new ConcurrentHashSet();
    /**
     * Bound to the main looper, so every listener call runs on the main thread wherever the
     * message was posted.
     */
    private Handler handler = new VisibilityHandler(Looper.getMainLooper());
    // true while the delayed invisible notification for regular listeners is pending
    private boolean visible = false;
    private Set<VisibilityListener> instantListeners = new ConcurrentHashSet();

    private class VisibilityHandler extends Handler {

        private VisibilityHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DISPATCH_INSTANT_VISIBLE:
                    ActivityVisibilityTracker.this.notifyInstantListeners(true);
                    break;
                case DISPATCH_VISIBLE:
                    ActivityVisibilityTracker.this.notifyListeners(true);
                    break;
                case DISPATCH_INSTANT_INVISIBLE:
                    ActivityVisibilityTracker.this.notifyInstantListeners(false);
                    break;
                case DISPATCH_INVISIBLE:
                    ActivityVisibilityTracker.this.notifyListeners(false);
                    break;
            }
        }

    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);

    }

    /**
     * Holder idiom: the JVM initializes this class once, on the first getInstance call, so the
     * single instance is created lazily without explicit locking.
     */
    private static class InstanceHolder {

        public static final ActivityVisibilityTracker INSTANCE = new ActivityVisibilityTracker();
    }

    private ActivityVisibilityTracker() {
    }

    public static ActivityVisibilityTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private synchronized void notifyInstantListeners(boolean visible) {
        if (Constants.INTERNAL_BUILD) {
            Log.d(TAG, "Notifying instant listeners of new visibility: " + visible);
        }
        for (VisibilityListener listener : this.instantListeners) {
            listener.onVisibilityChanged(visible);
        }
    }

    /**
     * Proceeds when the flag is set or the new state is visible, so a false that arrives after
     * onActivityStarted cleared the flag is dropped. The flag is cleared after an invisible
     * notification.
     */
    private synchronized void notifyListeners(boolean visible) {
        if (this.visible || visible) {
            if (Constants.INTERNAL_BUILD) {
                Log.d(TAG, "Notifying listeners of new visibility: " + visible);
            }
            for (VisibilityListener listener : this.listeners) {
                listener.onVisibilityChanged(visible);
            }
            if (!visible) {
                this.visible = false;
            }
        }
    }

    public void addInstantListener(VisibilityListener listener) {
        this.instantListeners.add(listener);
    }

    public Application.ActivityLifecycleCallbacks createLifecycleCallbacks() {
        return new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (Constants.INTERNAL_BUILD) {
                    Log.d(TAG, activity.getClass().getSimpleName() + " is now visible.");
                }
                // Captured before the add, so the branch below runs only for the first activity
                // started while the set was empty.
                boolean visible = !activities.isEmpty();

                activities.add(activity);
                if (!visible) {
                    handler.sendEmptyMessage(DISPATCH_INSTANT_VISIBLE);
                    // A set flag means the app went invisible within the last 30 seconds and
                    // regular listeners were not told yet; removing that message means they see no
                    // change at all.
                    if (ActivityVisibilityTracker.this.visible) {
                        handler.removeMessages(DISPATCH_INVISIBLE);
                        ActivityVisibilityTracker.this.visible = false;
                    } else {
                        handler.sendEmptyMessage(DISPATCH_VISIBLE);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Forwards resume and pause to the Adjust SDK for each activity; these calls do
                // not touch the visibility state.
                Adjust.onResume();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Adjust.onPause();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (Constants.INTERNAL_BUILD) {
                    Log.d(TAG, activity.getClass().getSimpleName() + " is no longer visible.");
                }
                boolean visible = !activities.isEmpty();
                activities.remove(activity);
                // Fires only when this stop empties the set. Example: the last activity stops at
                // t=0; instant listeners hear false right away, and regular listeners hear false
                // at t=30 s unless an activity starts first.
                if (visible && activities.isEmpty()) {
                    handler.sendEmptyMessage(DISPATCH_INSTANT_INVISIBLE);
                    ActivityVisibilityTracker.this.visible = true;
                    handler.sendEmptyMessageDelayed(DISPATCH_INVISIBLE, 30000L);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
    }

    /**
     * True when at least one activity has started and not yet stopped; reads the set directly,
     * without waiting for the 30-second delay.
     */
    public boolean hasActivities() {
        return !this.activities.isEmpty();
    }

}
