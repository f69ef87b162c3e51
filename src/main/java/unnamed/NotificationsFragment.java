/*
 * Shows notifications in a paged, swipe-to-refresh list with ads, a recent-chats header and an
 * optional cross-promo, and lets rows unlock features that cost points. onCreate builds the views
 * and a PagedListController whose loader fetches and sorts pages. onResume refills the list from
 * NotificationState, registers three receivers and refreshes the header. onPause unregisters them
 * and marks pending notifications read. New-notification broadcasts go through
 * onNotificationsChanged, which merges cached items or reloads. The header reads a static user
 * list shared by all instances, dropped when the static invalid flag is set.
 */
package unnamed;

import com.belranix.android.base.BelranixApp;

import com.belranix.android.connector.api.ChatGetService;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.flurv.android.R;
import com.belranix.android.activities.BaseFeatureActivity;
import com.belranix.android.connector.Constants;
import com.belranix.android.connector.Message;
import com.belranix.android.connector.User;
import com.belranix.android.connector.base.BaseResultArrayList;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.di.BelranixDi;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.AsyncTask;
import com.belranix.android.utils.caches.BaseMessagesCache;
import com.belranix.android.utils.caches.UsersCache;

import io.wondrous.sns.SnsAppSpecifics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;
import androidx.core.content.ContextCompat;

public class NotificationsFragment extends BaseConnectivityView implements ContextLifecycle, MessageReceivedListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set in onCreate from the context, so it is null before that; the unlock task and
     * flushNewNotifications use it for dialogs and broadcasts.
     */
    private BaseFeatureActivity host;
    private NotificationsAdapter adapter;
    private PagedListController listController;
    private int pageSize;
    /**
     * Changed only through setLoading; while true, merged items are animated and positive incoming
     * counts trigger a mark-read flush.
     */
    private boolean isLoading = false;
    private RecentChatsHeader headerHolder = null;
    /**
     * Static, so every instance shares it; null means refreshData must fetch recent chats again.
     */
    private static ArrayList<User> cachedUsers;
    /**
     * Set by reload or setCacheInvalid and consumed by refreshData, which drops cachedUsers and
     * clears the flag.
     */
    private static boolean cacheInvalid;
    private Activity activity;
    private final boolean showTeaser;
    /**
     * Inflated once by getHeaderView and used as the root for every view lookup in onCreate.
     */
    private View headerView;
    private boolean inlineMode;
    private final ListAdsManager adManager;
    private ChatGetService chatGetService;
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    @Inject
    SnsAppSpecifics appSpecifics;
    /**
     * Started on a new thread by flushNewNotifications, so the mark-all-read call runs off the
     * calling thread.
     */
    private Runnable markReadTask = new Runnable() {
        @Override
        public void run() {
            if (Constants.DEBUG_LOG) {
                BelranixLog2.logVerbose("skoutnotifications", "mark read 2");
            }
            DependencyRegistry.getInstance().getNotificationsService().markAllNotificationsRead();
        }
    };
    /**
     * Registered in onResume for FEATURES_PLAN_LOADED; it only redraws existing rows and loads
     * nothing.
     */
    private BroadcastReceiver featuresPlanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };
    private NewNotificationsReceiver newNotificationsReceiver = new NewNotificationsReceiver();
    private ListItemAnimator.Callback listAnimationCallback = new ListItemAnimator.Callback() {
        @Override
        public void onAnimationStart() {
        }

        @Override
        public void onAnimationEnd() {
        }

        @Override
        public Animation createAnimation() {
            // Slides a row in from one width to the right while fading from transparent to opaque
            // over 300 ms; AnimationSet(false) keeps each animation's own interpolator.
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
            Animation animation1 = new AlphaAnimation(0.0F, 1.0F);
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(animation);
            animationSet.addAnimation(animation1);
            animationSet.setDuration(300L);
            return animationSet;
        }

        @Override
        public boolean isStaggered() {
            return false;
        }
    };
    private ChatMessagesReceiver newMessageReceiver = new ChatMessagesReceiver(this);

    public NotificationsFragment(Context context, boolean showTeaser, boolean inlineMode) {
        // Throws ClassCastException unless the context is an Activity, which the ad manager below
        // also receives.
        this.activity = (Activity) context;
        // Fills the injected appSpecifics field, which onCreate passes to the adapter.
        BelranixDi.from(context).appComponent().inject(this);
        this.showTeaser = showTeaser;
        this.inlineMode = inlineMode;
        // Ad placement is read once here from settings: first position, interval and maximum
        // count, with placeholders off and auto refresh on.
        this.adManager = (new ListAdsManager())
                .withActivity(activity).withAdUnitId(AppSettings2.getInstance().getNotificationsAdUnitId())
                .withFirstPosition(AppSettings2.getInstance().getNotificationsAdFirstPosition())
                .withInterval(AppSettings2.getInstance().getNotificationsAdInterval())
                .withMaxAds(AppSettings2.getInstance().getNotificationsAdMaxCount())
                .withPlaceholders(false)
                .withAutoRefresh(true);
    }

    private void refreshData() {
        // A pending invalidation wins over an existing list, so after reload the header is always
        // fetched again rather than rebuilt.
        if (isCacheInvalid()) {
            cachedUsers = null;
            setCacheInvalid(false);
        }
        if (cachedUsers != null) {
            rebuildRecentUsers();
        } else {
            // Asks for five recent chats, matching the five users the header keeps; the result
            // arrives in onNotificationsLoaded.
            this.observe(this.chatGetService.getRecentChats(5, 0L), result -> onNotificationsLoaded((BaseResultArrayList) result));
        }
    }

    private void updateListFromCache() {
        // Builds the list from the new notifications held in NotificationState, sorts them with
        // the comparator loadPage also uses, then applies stored updates and deletions on top.
        BaseResultArrayList items = NotificationState.toResultList(NotificationState.getNewNotifications(), true);
        NotificationState.prepare(items);
        Collections.sort(items, NotificationState.getComparator());
        this.listController.setItems(items, this.listController, true);
        this.listController.applyChanges(NotificationState.getUpdatedNotifications());
        this.listController.applyChanges(NotificationState.getDeletedNotifications());
        // New rows are animated only while isLoading is true.
        if (this.isLoading()) {
            ListItemAnimator.animateNewItems(this.listView, this.listAnimationCallback, 300, items.size());
        }

    }

    static BaseFeatureActivity getHost(NotificationsFragment fragment) {
        return fragment.host;
    }

    static NotificationsAdapter getAdapter(NotificationsFragment fragment) {
        return fragment.adapter;
    }

    static SwipeRefreshLayout getRefreshLayout(NotificationsFragment fragment) {
        return fragment.refreshLayout;
    }

    private void cacheLastMessages(List<User> users) {
        // Copies each user's last message, when present, into BaseMessagesCache; a null list does
        // nothing.
        if (users != null) {
            Iterator iterator = users.iterator();

            while (true) {
                User user;
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    user = (User) iterator.next();
                } while (user.getLastMessage() == null);

                BaseMessagesCache.getInstance().addMessage(user.getLastMessage(), false, Message.ADDED_FROM_LAST_MESSAGE_CALL);
            }
        }
    }

    public static void clearCache() {
        cachedUsers = null;
    }

    // Keeps at most five non-blocked users that have a last message, newest message first.
    private void rebuildRecentUsers() {
        if (cachedUsers == null) {
            return;
        }
        Set userIds = BaseMessagesCache.getInstance().getConversationUserIds();
        // This is the same list the service returned, since onNotificationsLoaded stored it here,
        // so clearing empties that list too.
        cachedUsers.clear();
        Iterator iterator = userIds.iterator();

        while (true) {
            User user;
            do {
                do {
                    do {
                        if (!iterator.hasNext()) {
                            if (cachedUsers != null) {
                                // Removes from the end, which holds the oldest messages, until
                                // five remain.
                                while (cachedUsers.size() > 5) {
                                    cachedUsers.remove(cachedUsers.size() - 1);
                                }
                            }

                            headerHolder.showRecentUsers(cachedUsers, this);
                            return;
                        }

                        // Users come from the message cache's conversation ids, not the fetched
                        // list; ids with no known user, blocked users and users without a last
                        // message are skipped.
                        Long userId = (Long) iterator.next();
                        user = BelranixApp.getUser2(userId);
                    } while (user == null);
                } while (user.isBlocked());
            } while (user.getLastMessage() == null);

            if (cachedUsers.size() == 0) {
                cachedUsers.add(user);
            } else {
                boolean inserted = false;

                for (int index = 0; index < cachedUsers.size() && !inserted; ++index) {
                    // Inserts before the first entry with no last message or a strictly older
                    // timestamp, so ties go after. Example: [300, 100] plus 200 gives [300, 200,
                    // 100].
                    if (user.getLastMessage() != null && (
                            (cachedUsers.get(index)).getLastMessage() == null || user.getLastMessage().getTimestamp() > (
                            cachedUsers.get(index)).getLastMessage().getTimestamp())) {
                        inserted = true;
                        cachedUsers.add(index, user);
                    }
                }

                // A user older than five kept users is dropped; inserted newer ones can push the
                // list to six, which the trim removes.
                if (!inserted && cachedUsers.size() < 5) {
                    cachedUsers.add(user);
                }
            }
        }
    }

    public static int getPageSize(Context context) {
        // Always 10, whatever the context.
        return 10;
    }

    public static boolean isCacheInvalid() {
        return cacheInvalid;
    }

    private boolean shouldShowMeetMePromo() {
        // Requires both the settings switch and MeetMeUtils availability.
        return AppSettings2.getInstance().isMeetMePromoEnabled() && MeetMeUtils.isAvailable();
    }

    private static void onTitleClicked(View view) {
    }

    private void onNotificationsLoaded(BaseResultArrayList<User> users) {
        cachedUsers = users;
        if (!users.isEmpty()) {
            // Must run before rebuildRecentUsers, which clears this same list and rebuilds it from
            // the conversation ids that cacheLastMessages feeds into BaseMessagesCache.
            this.syncUsersToCache(users);
            this.cacheLastMessages(users);
        }

        this.rebuildRecentUsers();
    }

    private void flushNewNotifications() {
        (new Thread(this.markReadTask)).start();
        // Zeroing the unread count first sends onNotificationsChanged down its zero-count branch,
        // which only merges cached new notifications.
        if (NotificationState.getUnreadCount() > 0) {
            NotificationState.setUnreadCount(0);
            this.onNotificationsChanged(0, true);
        }

        // Announces a count of zero; this fragment receives it too while its receiver is
        // registered.
        Intent intent = new Intent("com.belranix.android.NEW_NOTIFICATIONS");
        intent.putExtra("NewNotificationsCount", 0);
        this.host.sendBroadcast(intent);
        // Cleared last, after the merge above has used them.
        NotificationState.clearNewNotifications();
    }

    private void syncUsersToCache(List<User> users) {
        UsersCache cache = UsersCache.get();
        boolean overwrite = true;

        for (User user : users) {
            // Ids -1 and 0 are skipped. Users already cached are kept, but their last message and
            // unread gift timestamp are overwritten from the fetched data.
            if (user.getId() != -1L && user.getId() != 0L) {
                cache = UsersCache.get();
                if (cache.getUser(user.getId()) == null) {
                    cache = UsersCache.get();
                    cache.addUser(user);
                }

                UsersCache usersCache = UsersCache.get();
                usersCache.getUser(user.getId()).setLastMessage(user.getLastMessage());
                usersCache = UsersCache.get();
                usersCache.getUser(user.getId()).setUnreadGiftTimestamp(user.getUnreadGiftTimestamp());
            }
        }

    }

    private void reload(boolean refreshing) {
        // Paging, the reloading flag and the spinner are changed only once onCreate has built the
        // controller. Ads and the header cache are reset regardless.
        if (this.listController != null) {
            if (refreshing) {
                NotificationState.setNeedsRefresh(false);
            }

            this.listController.resetPaging();
            this.listController.setReloading(refreshing);
            this.refreshLayout.setRefreshing(refreshing);
        }

        // The invalid flag set here makes the refreshData call below fetch recent chats again
        // instead of rebuilding.
        this.adManager.reset();
        setCacheInvalid(true);
        this.refreshData();
    }

    public static void setCacheInvalid(boolean invalid) {
        cacheInvalid = invalid;
    }

    private void addMeetMePromo(Context context, ListView list, ViewGroup stickyContainer) {
        View view = View.inflate(context, R.layout.meetme_xpromo_notifications, (ViewGroup) null);
        TextView promoTextView = view.findViewById(R.id.meetme_xpromo_notifications_text);
        String promoText = AppUtils.getString(belranix.res.R.string.love_belranix_try_meetme);
        promoTextView.setText(promoText);
        // Settings decide whether the promo is pinned in the sticky container or scrolls as a list
        // header.
        if (AppSettings2.getInstance().isMeetMePromoInStickyHeader()) {
            stickyContainer.addView(view);
        } else {
            list.addHeaderView(view);
        }

        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                String url = MeetMeUtils.buildPromoUrl(AppSettings2.getInstance().getMeetMePromoLink());
                AppUtils.openUrl(clicked.getContext(), url);
            }
        });
    }

    @Override
    public void onRefresh() {
        // A swipe does a full reload with the spinner shown.
        this.reload(true);
    }

    public boolean isLoading() {
        return this.isLoading;
    }

    public NotificationsFragment.UnlockFeatureTask createUnlockTask(BaseNotification2 notification, NotificationsAdapter.ViewHolder holder) {
        return new NotificationsFragment.UnlockFeatureTask(notification, holder);
    }

    public View getHeaderView(ViewGroup parent) {
        // Later calls return the first view whatever parent is passed; with attachToRoot false,
        // parent only supplies layout params.
        if (this.headerView == null) {
            this.headerView = LayoutInflater.from(this.activity).inflate(R.layout.notifications_slide_layout, parent, false);
        }

        return this.headerView;
    }

    public boolean isTeaserEnabled() {
        // Requires both the settings switch and the showTeaser constructor flag.
        return AppSettings2.getInstance().isNotificationsTeaserEnabled() && this.showTeaser;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, Context context) {
        // resultCode -1 is Activity.RESULT_OK. The pending notification is cleared after starting
        // its task, so it runs once.
        if (requestCode == 9982 && resultCode == -1 && PendingUnlock.notification != null) {
            BaseNotification2 notification = PendingUnlock.notification;
            // No view holder is passed, so the task touches no row progress bar or button.
            this.createUnlockTask(notification, (NotificationsAdapter.ViewHolder) null).execute(new Void[0]);
            PendingUnlock.notification = null;
        }

    }

    @Override
    public void onCreate(Context context, Bundle savedState) {
        super.onCreate(context, savedState);
        // The hosting context must be a BaseFeatureActivity.
        this.host = (BaseFeatureActivity) context;
        this.chatGetService = DependencyRegistry.getInstance().getChatGetService();
        this.pageSize = getPageSize(this.host);
        // Inflated with no parent; all later lookups use this root.
        View root = this.getHeaderView((ViewGroup) null);
        this.adapter = new NotificationsAdapter(this.host, this, this.appSpecifics, this.inlineMode);
        this.refreshLayout = root.findViewById(R.id.notifications_list_wrapper);
        this.refreshLayout.setOnRefreshListener(this);
        this.listView = this.refreshLayout.findViewById(R.id.notifications_list);
        ViewGroup stickyContainer = root.findViewById(R.id.notifications_sticky_header_container);
        if (this.shouldShowMeetMePromo()) {
            this.addMeetMePromo(this.host, this.listView, stickyContainer);
        }
        this.listController = (new PagedListController(R.id.notifications_list, this.adapter)).setLoader(new PageLoader() {
            @Override
            public List loadInBackground(int first, int count, Object[] params) {
                return loadPage(first, count, (Void[]) params);
            }

            @Override
            public void onLoadStarted() {
            }

            @Override
            public void onLoadFinished(List items) {
                // Stops the swipe spinner started by reload once a page load finishes.
                getRefreshLayout(NotificationsFragment.this).setRefreshing(false);
            }

            // Asks the common service for count notifications along with the current
            // new-notification count, then converts, prepares and sorts them with the shared
            // comparator.
            public BaseResultArrayList<BaseNotification2> loadPage(int first, int count, Void... params) {
                GetNotificationsData data = DependencyRegistry.getInstance().getCommonService().getNotifications(count, NotificationState.getNewNotificationsCount());
                BaseResultArrayList page = NotificationState.toResultList(data, false);
                NotificationState.prepare(page);
                Collections.sort(page, NotificationState.getComparator());
                return page;
            }
        }).setPageSize(this.pageSize).setEmptyText(belranix.res.R.string.no_notifications_yet);
        this.listController.setBackgroundColorRes(com.lantabex.ads.R.color.white);
        this.listController.setEmptyBackgroundColorRes(com.lantabex.ads.R.color.white);
        this.registerListController(this.listController);
        this.listController.attach(root.getContext(), false, root, savedState);
        // Ads attach to the same list view and adapter as the controller.
        this.adManager.attach(this.listView, this.adapter);
        // Must exist before any rebuildRecentUsers call, since that method shows the users through
        // it.
        this.headerHolder = new RecentChatsHeader(root.findViewById(R.id.notifications_header_wrapper));
        this.headerHolder.setTeaserEnabled(this.isTeaserEnabled());
        View title = root.findViewById(R.id.notifications_title);
        // Without the teaser the title is hidden; with it, clicks go to onTitleClicked.
        if (this.showTeaser) {
            title.setOnClickListener((clicked) -> onTitleClicked(clicked));
        } else {
            title.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy(Context context) {
        super.onDestroy(context);
        // Pairs with the adManager.attach made in onCreate.
        this.adManager.destroy();
    }

    @Override
    public void onNewMessageReceived() {
        // Goes through refreshData, so a new message rebuilds the header from the cached list when
        // one exists, without a fetch.
        this.refreshList();
    }

    @Override
    public void onPause(Context context) {
        super.onPause(context);
        // Each receiver was registered in onResume; Context.unregisterReceiver throws
        // IllegalArgumentException for one that is not registered, so onPause must follow an
        // onResume.
        context.unregisterReceiver(this.newNotificationsReceiver);
        context.unregisterReceiver(this.featuresPlanReceiver);
        context.unregisterReceiver(this.newMessageReceiver);
        adManager.onPause((Activity) context);
        // Any pending count or cached new notification triggers a flush, so pausing marks them
        // read.
        if (NotificationState.getNewNotificationsCount() > 0 || NotificationState.getNewNotifications().size() > 0 || NotificationState.getUnreadCount() > 0) {
            this.flushNewNotifications();
        }

    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        this.refreshLayout.setRefreshing(false);
        this.listController.resetPaging();
        // A pending reload fetches from scratch. Otherwise the loaded notifications are re-added,
        // then the new ones received meanwhile.
        if (NotificationState.needsReload()) {
            this.reload(true);
        } else {
            this.listController.addItems(NotificationState.getLoadedNotifications(), this.listController);
            this.listController.addItems(NotificationState.getNewNotifications(), this.listController);
        }

        IntentFilter filter = new IntentFilter("com.belranix.android.NEW_NOTIFICATIONS");
        // RECEIVER_NOT_EXPORTED limits these receivers to broadcasts sent from within the app.
        ContextCompat.registerReceiver(context, this.newNotificationsReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        filter = new IntentFilter("com.belranix.android.FEATURES_PLAN_LOADED");
        ContextCompat.registerReceiver(context, this.featuresPlanReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        filter = new IntentFilter();
        filter.addAction("com.belranix.android.NEW_MESSAGES");
        filter.addAction("com.belranix.android.NEW_CHAT_MESSAGE_ADDED");
        ContextCompat.registerReceiver(context, this.newMessageReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // The recent-chats header is refreshed on every resume.
        this.refreshData();
        adManager.onResume((Activity) context);
    }

    public void onNotificationsChanged(int count, boolean fromFlush) {
        if (Constants.DEBUG_LOG) {
            BelranixLog2.logVerbose("skoutnotifications", "onnotificationschanged: " + count + " " + fromFlush);
        }

        // fromFlush is only logged. A positive count merges from the cache when it holds at least
        // that many new items, otherwise it reloads. Example: count 3 with 2 cached reloads, but
        // with 3 cached it merges.
        if (count > 0) {
            if (NotificationState.getNewNotifications().size() >= count) {
                this.updateListFromCache();
            } else if (this.listView != null && !this.refreshLayout.isRefreshing()) {
                this.reload(true);
            }
        } else if (NotificationState.getNewNotifications().size() > 0) {
            this.updateListFromCache();
        }

        // While loading, positive counts are marked read right away.
        if (count > 0 && this.isLoading()) {
            this.flushNewNotifications();
        }

    }

    public void restartLoading() {
        this.refreshData();
        // Set after the header refresh; from then on merged items animate and positive counts are
        // flushed.
        this.setLoading(true);
    }

    public void trackUnlockResult(BaseNotification2 notification, boolean unlocked) {
        JSONObject event = AnalyticsMessages.createBaseObject();

        // On a JSONException, filling stops early, but the partly filled event is still sent
        // below.
        try {
            event.put("pushtype", notification.getType().getId());
            int unlockFlag;
            if (unlocked) {
                unlockFlag = 1;
            } else {
                unlockFlag = 0;
            }

            event.put("unlock", unlockFlag);
            event.put("points", notification.getFeature().getPoints());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AnalyticsMessages.sendObject("push.android.list.button", event);
    }

    public void setLoading(boolean loading) {
        this.isLoading = loading;
    }

    public void refreshList() {
        this.refreshData();
    }

    private class NewNotificationsReceiver extends BroadcastReceiver {
        private NewNotificationsReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as 0, which only merges cached items.
            int count = intent.getIntExtra("NewNotificationsCount", 0);
            NotificationsFragment.this.onNotificationsChanged(count, false);
        }
    }

    /**
     * doInBackground calls the unlock service and onPostExecute hands its Boolean to
     * onUnlockResult; anchor is the row's view holder, or null when started from onActivityResult.
     */
    public class UnlockFeatureTask extends AsyncTask {
        NotificationsAdapter.ViewHolder anchor;
        BaseNotification2 feature;

        public UnlockFeatureTask(BaseNotification2 feature, NotificationsAdapter.ViewHolder anchor) {
            this.feature = feature;
            this.anchor = anchor;
        }

        protected Boolean unlockInBackground(Void... params) {
            return DependencyRegistry.getInstance().getCommonService().unlockFeature(this.feature.getFeature().getFeatureId());
        }

        protected void onUnlockResult(final Boolean unlocked) {
            if (this.anchor != null) {
                this.anchor.progressBar.setVisibility(View.INVISIBLE);
            }

            if (unlocked) {
                // On success, the feature's cost is subtracted from the local user's points and
                // the feature is recorded before plans refresh and the notification's action runs.
                UserService.getCurrentUser().setPoints(UserService.getCurrentUser().getPoints() - this.feature.getFeature().getPoints());
                UserService.getCurrentUser().addUnlockedFeature(this.feature.getFeature().getFeatureId());
                FeaturePlans.refreshCurrentUser();
                NotificationsFragment.this.trackUnlockResult(this.feature, true);
                this.feature.performAction(NotificationsFragment.getHost(NotificationsFragment.this), this.feature.getActionData());
            } else {
                NotificationsFragment.this.trackUnlockResult(this.feature, false);
                // On failure, the unlock button is shown again so the row can be retried, and a
                // dialog reports the communication error.
                if (this.anchor != null) {
                    this.anchor.unlockButton.setVisibility(View.VISIBLE);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(NotificationsFragment.getHost(NotificationsFragment.this));
                builder.setTitle(belranix.res.R.string.unlock_feature_failed);
                builder.setMessage(belranix.res.R.string.unlock_feature_failed_communication_error);
                builder.setPositiveButton(com.tapjoy.sdk.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }

        }

        @Override
        protected Object doInBackground(Object[] params) {
            return this.unlockInBackground((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            this.onUnlockResult((Boolean) result);
        }
    }
}
