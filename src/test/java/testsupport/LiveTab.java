package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belranix.android.base.BelranixApp;
import com.belranix.android.live.LiveBroadcastActivity;
import com.belranix.android.live.LiveTabActivity;
import com.belranix.android.utils.login.LoginManager;
import com.belranix.android.widgets.bottomnavbar.MainTabs;
import com.meetme.broadcast.BroadcastService;
import com.meetme.util.android.PermissionUtils;
import com.flurv.android.R;
import com.google.android.material.tabs.TabLayout;

import java.util.function.Predicate;
import java.util.function.Supplier;

import io.wondrous.sns.StartLiveBroadcastForUserActivity;
import io.wondrous.sns.broadcast.LiveBroadcastIntentBuilder;
import io.wondrous.sns.broadcast.start.BroadcastStartFragment;
import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.feed2.LiveFeedTabsFragment;
import io.wondrous.sns.feed2.LiveFeedAdapter;
import io.wondrous.sns.feed2.LiveFeedTrendingFragment;
import io.wondrous.sns.feed2.model.LiveFeedItem;
import io.wondrous.sns.feed2.model.UserVideoFeedItem;

import okhttp3.mockwebserver.MockResponse;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;


/** The user's way into the live part: the LIVE main tab, which opens the live tab's screen on the feed. */
public final class LiveTab {

    private LiveTab() {
    }

    /** From the launcher with a session, taps the LIVE main tab and returns the feed's screen, shown with its tabs ({@code details} tells the calls made). */
    public static LiveFeedTabsFragment open(BelranixApp app, Supplier<String> details) {
        // a binding reaches the app's video service, as on Android (Robolectric would connect it with no name and binder)
        var video = Robolectric.buildService(BroadcastService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BroadcastService.class), video.get().new ServiceBinder());
        video.create().bind(); // the service makes its streamer (on the engine's stand-in) when bound
        StartLiveBroadcastForUserActivity start = Navigate.tab(Navigate.launchWithSession(), MainTabs.LIVE, StartLiveBroadcastForUserActivity.class);

        Intent started = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(LiveTabActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(LiveFeedTab.TRENDING, started.getSerializableExtra(LiveFeedTabsFragment.EXTRA_STARTING_TAB));

        LiveTabActivity screen = Robolectric.buildActivity(LiveTabActivity.class, started).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment host = screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        Fragment feed = host.getChildFragmentManager().findFragmentById(R.id.live_tab_feed);
        assertTrue(feed instanceof LiveFeedTabsFragment && feed.isResumed() && feed.getView().isShown());
        TabLayout tabs = feed.getView().findViewById(android.R.id.tabs);
        Await.until(() -> tabs.getSelectedTabPosition() >= 0, () -> "no tabs; " + details.get()); // the tabs come with the config
        return (LiveFeedTabsFragment) feed;
    }

    /**
     * Online with the session of a returning user, from the LIVE tab, a tap on the card of broadcast {@code broadcastId} in
     * the feed's trending tab (the server's sns-video:getTrendingBroadcasts lists it), and the broadcast screen that the tap starts.
     */
    public static LiveBroadcastActivity watch(BelranixApp app, String broadcastId, Supplier<String> details) {
        return watching(app, broadcastId, details).get();
    }

    /** As {@link #watch}, the broadcast screen's controller (to take it behind another screen and back). */
    public static ActivityController<LiveBroadcastActivity> watching(BelranixApp app, String broadcastId, Supplier<String> details) {
        OnlineDevice.connect();
        LoginManager.applySession(app, "session-1");
        LiveFeedTabsFragment feed = open(app, details);
        Fragment trending = feed.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof LiveFeedTrendingFragment).findFirst().get();
        RecyclerView list = trending.requireView().findViewById(android.R.id.list);
        Await.until(() -> card(list, broadcastId) != null, () -> "no card of " + broadcastId + "; " + details.get());
        card(list, broadcastId).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent started = Shadows.shadowOf(feed.requireActivity()).getNextStartedActivity();
        assertEquals(LiveBroadcastActivity.class.getName(), started == null ? null : started.getComponent().getClassName());
        return Robolectric.buildActivity(LiveBroadcastActivity.class, started).setup();
    }

    /**
     * Online with the session of a returning user who holds the streaming permissions, from the LIVE tab, a tap on the feed's
     * go live and on the start screen's start: the broadcast screen, its broadcaster's, once its start screen is gone and {@code live} holds.
     */
    public static LiveBroadcastActivity goLive(BelranixApp app, Predicate<LiveBroadcastActivity> live, Supplier<String> details) {
        Shadows.shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false); // as on Android
        Shadows.shadowOf(app).grantPermissions(PermissionUtils.STREAMING_PERMISSIONS_W_PHOTO_MESSAGES);
        OnlineDevice.connect();
        LoginManager.applySession(app, "session-1");
        LiveFeedTabsFragment feed = open(app, details);
        View goLive = feed.requireView().findViewById(sns.core.R.id.sns_fab_go_live);
        Await.until(goLive::isShown, () -> "go live hidden; " + details.get());
        goLive.performClick();
        Await.until(() -> Shadows.shadowOf(feed.requireActivity()).peekNextStartedActivity() != null, () -> "nothing started; " + details.get());
        Intent started = Shadows.shadowOf(feed.requireActivity()).getNextStartedActivity();
        assertEquals(LiveBroadcastActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra(LiveBroadcastIntentBuilder.KEY_IS_BROADCASTER, false));
        LiveBroadcastActivity screen = Robolectric.buildActivity(LiveBroadcastActivity.class, started).setup().get();
        Await.until(() -> startScreen(screen) != null, () -> "no start screen; " + details.get());
        startScreen(screen).requireView().findViewById(sns.core.R.id.sns_startBtn).performClick();
        Await.until(() -> startScreen(screen) == null && live.test(screen), () -> "not live; " + details.get());
        return screen;
    }

    private static BroadcastStartFragment startScreen(LiveBroadcastActivity screen) {
        return (BroadcastStartFragment) screen.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BroadcastStartFragment).findFirst().orElse(null);
    }

    /**
     * The server's answers about the broadcast {@code video} (an SNSVideo's JSON) that a test watches: the trending tab's page
     * (sns-video:getTrendingBroadcasts: another broadcast, then this one), the broadcast (sns-video:getBroadcast) and its
     * viewer (sns-video:viewBroadcast); null for another cloud function.
     */
    public static MockResponse watched(String function, String video) {
        switch (function) {
            case "sns-video:getTrendingBroadcasts":
                String id = video.replaceFirst("(?s).*?\"objectId\":\"([^\"]*)\".*", "$1");
                String other = video.replaceFirst("\"objectId\":\"" + id + "\"", "\"objectId\":\"" + id + "-0\"");
                return new MockResponse().setBody("{\"result\":{\"more\":false,\"score\":\"2\",\"broadcasts\":[" + other + "," + video
                        + "],\"metadata\":{\"broadcasts\":[{\"id\":\"" + id + "-0\"},{\"id\":\"" + id + "\"}]}}}");
            case "sns-video:getBroadcast": return new MockResponse().setBody("{\"result\":" + video + "}");
            case "sns-video:viewBroadcast": return new MockResponse().setBody("{\"result\":\"viewer-1\"}");
            default: return null;
        }
    }

    /** The view of the list's card of broadcast {@code broadcastId}, once laid out. */
    private static View card(RecyclerView list, String broadcastId) {
        for (int i = 0; list.getAdapter() instanceof LiveFeedAdapter && i < list.getAdapter().getItemCount(); i++) {
            LiveFeedItem item = ((LiveFeedAdapter) list.getAdapter()).getItem(i);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && item instanceof UserVideoFeedItem && broadcastId.equals(((UserVideoFeedItem) item).getVideo().getObjectId())) {
                return row.itemView;
            }
        }
        return null;
    }
}
