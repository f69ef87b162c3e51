/*
 * Runs a main-thread polling loop for as long as the service exists. pollTask fetches
 * per-conversation unread counts on an io thread, writes changed counts into BaseMessagesCache and
 * broadcasts a package-scoped update. Other code reaches the service through its static helpers,
 * because the returned Binder offers no calls.
 */
package com.belranix.android.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.belranix.android.account.authentication.AccountAuthenticator;
import com.belranix.android.connector.base.BaseResultArrayList;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.utils.caches.BaseMessagesCache;
import com.belranix.android.utils.login.LoginManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Keeps the chats current while a screen is bound to it: polls the server for new messages every
 * POLL_INTERVAL_MS (and at once on "CHAT_SERVICE_UPDATE_REQUIRED"), stores the unread counts and
 * tells the screens ("com.belranix.android.NEW_MESSAGES").
 */
public class ChatService extends Service {
    public static final String ACTION_UPDATE_REQUIRED = "com.belranix.android.CHAT_SERVICE_UPDATE_REQUIRED";
    public static final String ACTION_NEW_MESSAGES = "com.belranix.android.NEW_MESSAGES";
    /**
     * The interval is 15 seconds. A broadcast-triggered poll does not reset this timer.
     */
    static final long POLL_INTERVAL_MS = 15000;
    /** The id of the "unread messages" notification (see BackgroundChatService). */
    static final int UNREAD_NOTIFICATION_ID = 9262;

    /**
     * The flag is volatile because isRunning may be read from any thread.
     */
    private static volatile boolean running;

    @Inject AccountAuthenticator accountAuthenticator;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IBinder binder = new Binder();
    /**
     * This is the in-flight fetch. pollTask, updateReceiver and onCounts all run on the main
     * thread, so this field is only touched there.
     */
    private Disposable poll;

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            pollNow();
            // Reposting after each run keeps the loop going until onDestroy removes it.
            handler.postDelayed(this, POLL_INTERVAL_MS);
        }
    };

    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pollNow();
        }
    };

    /** True while a screen keeps the service running. */
    public static boolean isRunning() {
        return running;
    }

    /** Asks the running service to poll now. */
    public static void refresh(Context context) {
        // This only has an effect while the receiver is registered, between onCreate and
        // onDestroy.
        context.sendBroadcast(new Intent(ACTION_UPDATE_REQUIRED).setPackage(context.getPackageName()));
    }

    /** Tells the screens that the chats changed. */
    public static void notifyChatsUpdated(Context context) {
        context.sendBroadcast(new Intent(ACTION_NEW_MESSAGES).setPackage(context.getPackageName()));
    }

    /** Removes the "unread messages" notification once nothing is unread. */
    public static void updateNotifications(Context context) {
        if (BaseMessagesCache.getInstance().getTotalUnreadCount() == 0) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(UNREAD_NOTIFICATION_ID);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        registerReceiver(updateReceiver, new IntentFilter(ACTION_UPDATE_REQUIRED));
        // The first poll runs on the next main-loop pass instead of waiting a full interval.
        handler.post(pollTask);
    }

    private void pollNow() {
        // Polling is skipped when logged out or while an earlier fetch is unfinished, so a
        // mid-fetch broadcast cannot start a second fetch. A fetch that ended in error is
        // disposed, so the next tick retries.
        if (!LoginManager.isLoggedIn() || (poll != null && !poll.isDisposed())) {
            return;
        }
        poll = DependencyRegistry.getInstance().getChatGetService().getNewMessagesRx()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCounts, throwable -> { });
    }

    private void onCounts(BaseResultArrayList<BaseMessagesCache.ConversationCount> counts) {
        boolean changed = false;
        BaseMessagesCache cache = BaseMessagesCache.getInstance();
        for (BaseMessagesCache.ConversationCount c : counts) {
            // Example: if the cache holds 2 unread for a user and the server reports 3, the count
            // becomes 3 and the screens are told. If every reported count matches, no broadcast is
            // sent.
            if (cache.getUnreadCount(c.userId) != c.count) {
                cache.setUnreadCount(c.userId, c.count);
                changed = true;
            }
        }
        if (changed) {
            notifyChatsUpdated(this);
        }
        // This runs even when nothing changed, so a total that is already zero still clears the
        // notification.
        updateNotifications(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        running = false;
        // Stopping the loop and disposing the fetch keep pollNow and onCounts from running after
        // the service is gone.
        handler.removeCallbacks(pollTask);
        if (poll != null) {
            poll.dispose();
        }
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }
}
