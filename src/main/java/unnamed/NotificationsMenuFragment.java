/*
 * Drives the notifications bell in the host activity's action bar, and a chats item where chats
 * are enabled, keeping their badge counts current. When the shared unread count is stale, onCreate
 * starts a background fetch and marks a ring as pending; the fetch stores the count and refreshes
 * the bell. onCreateOptionsMenu inflates the items, captures the bell icon and wires the clicks,
 * after which updateBellState can animate the bell and play a sound once. onResume refreshes the
 * badges and registers broadcast receivers, which onPause unregisters.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.flurv.android.R;
import com.belranix.android.activities.BaseFeatureActivity;
import com.belranix.android.activities.Chats;
import com.belranix.android.activities.NotificationsActivity;
import com.belranix.android.connector.Constants;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.utils.AsyncTask;
import com.belranix.android.utils.caches.BaseMessagesCache;
import com.belranix.android.widgets.badge.BelranixBadgeTextView;
import androidx.core.content.ContextCompat;

/**
 * ActionBar menu for displaying the number of notifications and the notifications screen
 */
public class NotificationsMenuFragment extends BaseConnectivityView implements ContextLifecycle, MessageReceivedListener {
    private MenuItem chatsItem;
    private MenuItem notificationsItem;
    private Animation ringAnimation;
    private Animation ringEndAnimation;
    private Animation ringStartAnimation;
    /**
     * Set when onCreate starts a fresh unread fetch, and cleared once the bell has rung for it.
     */
    private boolean ringPending = false;

    private BaseFeatureActivity hostActivity; //could be any kind of Activity that extends BaseFeatureActivity

    /**
     * context must be a BaseFeatureActivity; anything else fails the cast here.
     */
    public NotificationsMenuFragment(Context context) {
        super();
        this.hostActivity = (BaseFeatureActivity) context;
    }

    private Runnable markReadTask = new Runnable() {
        @Override
        public void run() {
            if (Constants.DEBUG_LOG) {
                BelranixLog2.logVerbose("skoutnotifications", "mark read 1");
            }
            DependencyRegistry.getInstance().getNotificationsService().markAllNotificationsRead();
        }
    };

    private NotificationsReceiver notificationsReceiver = new NotificationsReceiver();
    private ChatMessagesReceiver chatMessagesReceiver = new ChatMessagesReceiver(this);

    /**
     * Loads the three animations once, on the first ring, and chains them. The end of the start
     * animation launches the main ring, and the end of the main ring launches the closing
     * animation on the same bell icon.
     */
    private void initAnimations() {
        if (ringAnimation == null) {
            ringAnimation = AnimationUtils.loadAnimation(hostActivity, R.anim.ringing);
            ringEndAnimation = AnimationUtils.loadAnimation(hostActivity, R.anim.ringing_end);
            ringStartAnimation = AnimationUtils.loadAnimation(hostActivity, R.anim.ringing_start);

            ringAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation anim) {
                    getBellIcon(NotificationsMenuFragment.this).startAnimation(getRingEndAnimation(NotificationsMenuFragment.this));
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                @Override
                public void onAnimationStart(Animation arg0) {

                }
            });

            ringStartAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation anim) {
                    getBellIcon(NotificationsMenuFragment.this).startAnimation(getRingAnimation(NotificationsMenuFragment.this));
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                @Override
                public void onAnimationStart(Animation arg0) {

                }
            });
        }
    }

    /**
     * Fetches the unread count off the main thread. It then publishes the count to
     * NotificationState, marks it fresh so later onCreate calls skip the fetch, and refreshes the
     * bell.
     */
    private class UnreadCountTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            return DependencyRegistry.getInstance().getProfileService().getUnreadCount();
        }

        @Override
        protected void onPostExecute(Integer result) {
            NotificationState.setUnreadCount(result);
            NotificationState.setUnreadCountStale(false);
            refreshState(NotificationsMenuFragment.this);
        }
    }


    private ImageView bellIcon;

    /**
     * Static accessors through which the listeners and inner classes reach this instance's fields.
     */
    static BaseFeatureActivity getHostActivity(NotificationsMenuFragment fragment) {
        return fragment.hostActivity;
    }
    static ImageView getBellIcon(NotificationsMenuFragment fragment) {
        return fragment.bellIcon;
    }
    static Animation getRingAnimation(NotificationsMenuFragment fragment) {
        return fragment.ringAnimation;
    }
    static Animation getRingEndAnimation(NotificationsMenuFragment fragment) {
        return fragment.ringEndAnimation;
    }

    static void refreshState(NotificationsMenuFragment fragment) {
        fragment.updateBellState();
    }

    /**
     * Does nothing until onCreateOptionsMenu has set the item and the icon. The bell rings only
     * when a fetch is pending and the count is positive. With a count of 0, ringPending stays set,
     * so a later refresh that brings new notifications can still ring.
     */
    private void updateBellState() {
        if (notificationsItem != null && bellIcon != null) {
            int unreadCount = NotificationState.getUnreadCount();
            updateBadge(notificationsItem);
            if (unreadCount > 0 && ringPending) {
                initAnimations();
                bellIcon.startAnimation(ringStartAnimation);
                AppUtils.playSound(hostActivity, R.raw.notification_bell);
                ringPending = false;
            }
        }
    }

    public boolean isChatsActivity(Context context) {
        // Compares the exact class, so a subclass of Chats does not match.
        return Chats.class.equals(context.getClass());
    }

    public boolean isChatsEnabled(Context context) {
        return AppUtils.isChatsEnabled(context);
    }

    public void refreshBadges() {
        updateMenuCounters();
    }

    /**
     * When chats are enabled and the chats item exists, only the chats badge is refreshed here;
     * otherwise the notifications badge is.
     */
    private void updateMenuCounters() {
        if (isChatsEnabled(hostActivity) && chatsItem != null) {
            updateChatsBadge(chatsItem);
        } else {
            updateBadge(notificationsItem);
        }
    }

    private void updateChatsBadge(MenuItem item) {
        if (item != null) {
            int count = BaseMessagesCache.getInstance().getUnreadMessagesCount();
            setBadgeOnItem(item, count);
        }
    }

    public void updateBadge(MenuItem item) {
        if (item != null) {
            // Takes the larger of the stored unread count and the size of the loaded notification
            // list: 3 unread with 5 loaded shows 5. Adding 2 unread conversations, when chats have
            // neither their own item nor bottom navigation, shows 7.
            int count = Math.max(NotificationState.getUnreadCount(), NotificationState.getNotifications().size());

            // Include the number of unread conversations when chats have neither their own menu item nor bottom navigation
            if (!isChatsEnabled(hostActivity) && !hostActivity.hasBottomNavigation()) {
                count += BaseMessagesCache.getInstance().getUnreadConversationsCount();
            }

            setBadgeOnItem(item, count);
        }
    }

    private void setBadgeOnItem(MenuItem item, int count) {
        if (item != null) {
            // The item's action view must contain a BelranixBadgeTextView with id menu_counter.
            View v = MenuItemUtils.getActionView(item);
            BelranixBadgeTextView counter = (BelranixBadgeTextView) v.findViewById(R.id.menu_counter);
            counter.setBadgeCount(count);
        }
    }

    @Override
    public void onCreate(Context context, Bundle savedState) {
        super.onCreate(context, savedState);

        // Only a stale count triggers the fetch, so the bell rings after creation only when new
        // data was requested.
        if (NotificationState.isUnreadCountStale()) {
            new UnreadCountTask().execute();
            ringPending = true;
        }
    }

    /**
     * Inflates the notifications item (and the chats item where chats are enabled)
     * and wires up their click and long-click handlers.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = hostActivity.getMenuInflater();
        menuInflater.inflate(R.menu.notifications, menu);

        // The chats item is skipped on the Chats screen itself, and its click handler repeats the
        // check against the clicked view's context.
        if (isChatsEnabled(hostActivity) && !isChatsActivity(hostActivity)) {
            menuInflater.inflate(R.menu.chats, menu);

            chatsItem = menu.findItem(R.id.menu_chats);
            if (chatsItem != null) {
                View actionView = MenuItemUtils.getActionView(chatsItem);
                if (actionView != null) {
                    actionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!NotificationsMenuFragment.this.isChatsActivity(v.getContext())) {
                                Intent intent = AppUtils.createChatsIntent(v.getContext());
                                v.getContext().startActivity(intent);
                            }
                        }
                    });

                    actionView.setLongClickable(true);
                    actionView.setOnLongClickListener(AppUtils.createTooltipListener(hostActivity, chatsItem.getTitle().toString(), actionView));
                }
            }
        }

        notificationsItem = menu.findItem(R.id.menu_notifications);

        if (notificationsItem != null) {
            View actionView = MenuItemUtils.getActionView(notificationsItem);

            if (actionView != null) {
                // Kept for updateBellState, which animates this icon.
                bellIcon = (ImageView) actionView.findViewById(R.id.menu_icon);
                actionView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (getHostActivity(NotificationsMenuFragment.this) instanceof BaseFeatureActivity) {
                            getHostActivity(NotificationsMenuFragment.this).closeLeftDrawer();
                        }

                        // With the notifications screen disabled, a click only closes the left
                        // drawer.
                        if (AppSettings.getFeatureFlags().isNotificationsScreenEnabled()) {
                            Intent i = new Intent(getHostActivity(NotificationsMenuFragment.this), NotificationsActivity.class);
                            getHostActivity(NotificationsMenuFragment.this).startActivity(i);
                        }
                    }

                });

                actionView.setLongClickable(true);
                actionView.setOnLongClickListener(AppUtils.createTooltipListener(hostActivity, notificationsItem.getTitle().toString(), actionView));
            }
        }

        // Run after the items exist, so the first badge values and any pending ring apply to the
        // new views.
        updateBellState();
        updateMenuCounters();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onNewMessageReceived() {
        updateMenuCounters();
    }

    @Override
    public void onPause(Context context) {
        super.onPause(context);

        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // for example on a pause with no matching resume. Each receiver is therefore unregistered
        // in its own try, and the error is ignored.
        try {
            context.unregisterReceiver(notificationsReceiver);
        } catch (IllegalArgumentException ex) {
            //ignore if not registered
        }

        try {
            context.unregisterReceiver(chatMessagesReceiver);
        } catch (IllegalArgumentException ex) {
            //ignore if not registered
        }
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);

        // Refreshes the counts before registering, to catch up on broadcasts missed while no
        // receiver was registered.
        updateBellState();
        updateMenuCounters();

        // Call our observer to update the notification count if a new notification arrives
        ContextCompat.registerReceiver(context, notificationsReceiver, new IntentFilter("com.belranix.android.NEW_NOTIFICATIONS"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // The chat receiver listens for both message actions, and RECEIVER_NOT_EXPORTED keeps both
        // receivers from getting broadcasts sent by other apps.
        IntentFilter chatMessagesIntentFilter = new IntentFilter();
        chatMessagesIntentFilter.addAction("com.belranix.android.NEW_MESSAGES");
        chatMessagesIntentFilter.addAction("com.belranix.android.NEW_CHAT_MESSAGE_ADDED");
        ContextCompat.registerReceiver(context, chatMessagesReceiver, chatMessagesIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Reloads our view when new broadcasts are delivered
     */
    private class NotificationsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast refreshes the bell and the notifications badge from
            // NotificationState, without reading the intent.
            refreshState(NotificationsMenuFragment.this);
        }

    }

}
