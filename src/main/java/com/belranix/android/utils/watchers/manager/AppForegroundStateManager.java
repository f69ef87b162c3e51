/*
 * Tracks whether any of the app's activities is started and tells two listener groups about
 * foreground changes. Once registered with the Application, the lifecycle callbacks add activities
 * to a set and remove them from it. The first start and the last stop post messages to a
 * main-looper handler. Instant listeners hear every transition at once. The regular group hears a
 * background change only after 30000 ms without a restart, and a foreground change only when no
 * pending background message was cancelled, so short gaps such as switching activities stay hidden
 * from them. The callbacks also forward resume and pause to Adjust.
 */
package com.belranix.android.utils.watchers.manager;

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

public class AppForegroundStateManager {
    private static final String TAG = "AppForegroundStateManager";

    static String getTag() {
        return TAG;
    }

    public interface Listener {
        void onAppForegroundStateChange(boolean appInForeground);
    }

    /**
     * Activities between onActivityStarted and onActivityStopped; an empty set means the app is in
     * the background.
     */
    private Set<Activity> activeActivities = new ConcurrentHashSet<>();
    private Set<Listener> foregroundListeners = new ConcurrentHashSet<>();
    /**
     * Every notification passes through this main-looper handler, so listeners run on the main
     * thread and the delayed background message can be cancelled.
     */
    private Handler handler = new ForegroundHandler(Looper.getMainLooper());
    /**
     * Set on the last activity stop and cleared on the next activity start; notifyListeners uses
     * it to drop background messages that are no longer pending.
     */
    private boolean backgroundPending = false;

    private static class ForegroundHandler extends Handler {

        /**
         * The names pick the listener group, not the timing: only the background message for
         * regular listeners is actually posted with a delay.
         */
        private static final int MESSAGE_FOREGROUND_DELAYED = 1;
        private static final int MESSAGE_FOREGROUND_INSTANT = 2;
        private static final int MESSAGE_BACKGROUND_DELAYED = 3;
        private static final int MESSAGE_BACKGROUND_INSTANT = 4;

        private ForegroundHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_FOREGROUND_DELAYED:
                    AppForegroundStateManager.getInstance().notifyListeners(true);
                    break;
                case MESSAGE_FOREGROUND_INSTANT:
                    AppForegroundStateManager.getInstance().notifyInstantListeners(true);
                    break;
                case MESSAGE_BACKGROUND_DELAYED:
                    AppForegroundStateManager.getInstance().notifyListeners(false);
                    break;
                case MESSAGE_BACKGROUND_INSTANT:
                    AppForegroundStateManager.getInstance().notifyInstantListeners(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, with thread safety from
     * class initialization.
     */
    private static class InstanceHolder {
        public static final AppForegroundStateManager INSTANCE = new AppForegroundStateManager();
    }

    public static AppForegroundStateManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private synchronized void notifyInstantListeners(boolean isVisible) {
        if (Constants.INTERNAL_BUILD) {
            Log.d(TAG, "Notifying instant listeners of new visibility: " + isVisible);
        }
        for (Listener listener : instantListeners) {
            listener.onAppForegroundStateChange(isVisible);
        }
    }

    private synchronized void notifyListeners(boolean isVisible) {
        // a background notification is only delivered while a background transition is still pending
        if (!backgroundPending && !isVisible) {
            return;
        }
        if (Constants.INTERNAL_BUILD) {
            Log.d(TAG, "Notifying listeners of new visibility: " + isVisible);
        }
        for (Listener listener : foregroundListeners) {
            listener.onAppForegroundStateChange(isVisible);
        }
    }

    /**
     * Listeners told of every transition as soon as the handler runs, without the 30000 ms wait.
     */
    private Set<Listener> instantListeners = new ConcurrentHashSet<>();
    public void addInstantListener(Listener listener) {
        instantListeners.add(listener);
    }

    private AppForegroundStateManager() {
    }

    /**
     * Nothing is tracked until the returned callbacks are registered with the Application. Each
     * call returns a new callbacks object, and all of them share this manager's state.
     */
    public Application.ActivityLifecycleCallbacks getActivityLifecycleCallbacks() {
        return new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (Constants.INTERNAL_BUILD) {
                    Log.d(TAG, activity.getClass().getSimpleName() + " is now visible.");
                }

                // Emptiness is read before adding, so only the change from no activity to one
                // posts messages.
                final boolean hadActiveActivities = !activeActivities.isEmpty();
                activeActivities.add(activity);
                if (!hadActiveActivities) {
                    handler.sendEmptyMessage(ForegroundHandler.MESSAGE_FOREGROUND_INSTANT);
                    // Example: the last activity stops at time t, posting the background message
                    // for t+30000. A start at t+5000 removes it, so regular listeners hear neither
                    // background nor foreground. With no pending message, they get a foreground
                    // message instead.
                    if (backgroundPending && handler.hasMessages(ForegroundHandler.MESSAGE_BACKGROUND_DELAYED)) {
                        handler.removeMessages(ForegroundHandler.MESSAGE_BACKGROUND_DELAYED);
                        backgroundPending = false;
                    } else {
                        backgroundPending = false;
                        handler.sendEmptyMessage(ForegroundHandler.MESSAGE_FOREGROUND_DELAYED);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Adjust is told of every activity resume and pause, not only app-level changes.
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
                // Emptiness is read before removing, so a stop for an activity that was never
                // added to an empty set posts nothing, and only the stop that empties the set
                // does.
                final boolean hadActiveActivities = !activeActivities.isEmpty();
                activeActivities.remove(activity);
                if (hadActiveActivities && activeActivities.isEmpty()) {
                    handler.sendEmptyMessage(ForegroundHandler.MESSAGE_BACKGROUND_INSTANT);
                    backgroundPending = true;
                    // The instant background message goes out now; the regular one waits 30000 ms
                    // and is removed if an activity starts first.
                    handler.sendEmptyMessageDelayed(ForegroundHandler.MESSAGE_BACKGROUND_DELAYED, 30000);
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
     * Reads the set directly, so the answer changes at once, unlike the delayed notifications.
     */
    public boolean hasVisibleActivities() {
        return !activeActivities.isEmpty();
    }
}
