package com.belranix.android.live;

import static org.junit.Assert.*;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.utils.login.LoginManager;
import com.belranix.android.widgets.bottomnavbar.MainTabs;
import com.flurv.android.R;
import com.google.android.material.tabs.TabLayout;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import io.wondrous.sns.StartLiveBroadcastForUserActivity;
import io.wondrous.sns.broadcast.LiveBroadcastIntentBuilder;
import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.feed2.LiveFeedNavigationFragment;
import io.wondrous.sns.feed2.LiveFeedTabsFragment;
import io.wondrous.sns.feed2.LiveFeedTrendingFragment;
import io.wondrous.sns.toolsmenu.ToolsMenuDialogFragment;
import okhttp3.mockwebserver.MockResponse;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import sns.live.LiveNavigationFragment;
import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LocalServer;
import testsupport.OnlineDevice;
import unnamed.AppUtils;

/**
 * The way into the live part: the LIVE main tab opens the live tab's screen, asking for the feed's trending tab,
 * with the live navigation installed and the feed's screen shown on its trending tab, which lists the server's
 * broadcasts; a broadcast id hands over to the broadcast screen on that broadcast (WatchBroadcastTest watches it).
 */
@RunWith(AndroidStartRunner.class)
public class LiveTabTest {

    private static final String VIDEO = "{\"__type\":\"Object\",\"className\":\"SNSVideo\",\"objectId\":\"v1\",\"isActive\":true,"
            + "\"userDetails\":{\"__type\":\"Object\",\"className\":\"SNSUserDetails\",\"objectId\":\"d1\",\"firstName\":\"Ann\",\"networkUserId\":\"n1\","
            + "\"socialNetwork\":{\"__type\":\"Object\",\"className\":\"SNSSocialNetwork\",\"objectId\":\"s1\",\"socialNetworkName\":\"flurv\"}}}";
    /** The body of each cloud function called, by name. */
    private static final Map<String, String> calls = new ConcurrentHashMap<>();
    private static final String ANNOUNCEMENT = "{\"type\":\"announcement\",\"announcementId\":\"a1\",\"details\":"
            + "{\"bannerImageURL\":\"http://localhost/a1-@size_bucket.png\",\"webPageURL\":\"http://localhost/a1\"}}";
    private static final LocalServer server = LocalServer.forLive((function, body) -> {
        calls.put(function, body);
        return function.equals("sns-video:getTrendingBroadcasts") ? new MockResponse().setBody("{\"result\":{\"more\":false,"
                + "\"score\":\"20\",\"broadcasts\":[" + VIDEO + "],\"metadata\":{\"broadcasts\":[{\"id\":\"v1\"}]}}}")
                : new MockResponse().setBody("{\"result\":[]}");
    }, null, request -> {
        String path = request.getPath();
        calls.put(path, "");
        if (path.startsWith("/sns/api/config")) { // the config's tools menu, with its items
            return new MockResponse().setBody("{\"live\":{\"toolsMenu\":{\"enabled\":true,\"items\":[\"items\",\"favorites\"]}}}");
        }
        if (path.contains("/economy/balances/")) { // the tools menu shows the balance and the VIP progress
            return new MockResponse().setBody("{\"balance\":120,\"currency\":\"credits\"}");
        }
        if (path.equals("/sns/api/inventory/users/me")) return new MockResponse().setBody("{\"items\":[]}");
        if (path.equals("/sns/api/inventory/vip/status")) {
            return new MockResponse().setBody("{\"amount\":50,\"thresholds\":{\"1\":100,\"2\":500},\"upsellThresholds\":{}}");
        }
        return path.startsWith("/sns/api/announcements") ? new MockResponse().setBody("{\"items\":["
                + ANNOUNCEMENT + "," + ANNOUNCEMENT.replace("a1", "a2") + "," + ANNOUNCEMENT.replace("a1", "a3") + "]}") : null;
    });

    @BeforeClass public static void startServer() throws Exception { server.start(); } // before the app reads the setting
    @AfterClass public static void stopServer() throws Exception { server.stop(); }
    private final BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();

    @Before public void logIn() {
        calls.clear();
        OnlineDevice.connect();
        LoginManager.startSession(app, "session-1");
    }
    /** The LIVE main tab's screen, on its feed's screen; the feed's host is kept for the assertions. */
    private Fragment host;

    private Fragment openFeed() {
        Intent tab = AppUtils.setupGeneralIntent(app, new Intent(), MainTabs.LIVE);
        StartLiveBroadcastForUserActivity start = Robolectric.buildActivity(StartLiveBroadcastForUserActivity.class, tab).setup().get();

        Intent started = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(LiveTabActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(LiveFeedTab.TRENDING, started.getSerializableExtra(LiveFeedTabsFragment.EXTRA_STARTING_TAB));

        LiveTabActivity screen = Robolectric.buildActivity(LiveTabActivity.class, started).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        host = screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        return host.getChildFragmentManager().findFragmentById(R.id.live_tab_feed);
    }

    @Test
    public void theLiveTabOpensTheLiveFeedWithOneNavigation() throws Exception {
        // the feed's screen is shown, on the trending tab, whose list shows the server's broadcasts
        Fragment feed = openFeed();
        assertTrue(feed instanceof LiveFeedTabsFragment && feed.isResumed() && feed.getView().isShown());
        // one navigation acts on the feed's events: the feed's own, no second one beside it
        assertEquals(1, feed.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof LiveFeedNavigationFragment).count());
        assertTrue(host.getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof LiveNavigationFragment));
        TabLayout tabs = feed.getView().findViewById(android.R.id.tabs);
        Await.until(() -> tabs.getSelectedTabPosition() >= 0, () -> "no tabs; calls: " + calls.keySet()); // the tabs come with the config
        assertEquals(app.getString(R.string.sns_trending), tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        Fragment trending = feed.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveFeedTrendingFragment).findFirst().get();
        RecyclerView list = trending.getView().findViewById(android.R.id.list);
        Await.until(() -> list.findViewHolderForAdapterPosition(0) != null, () -> "calls: " + calls.keySet());
        assertEquals(1, list.getAdapter().getItemCount());
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sns_viewer_name);
        assertEquals("Ann", name.getText().toString());
        assertTrue(list.isShown() && name.isShown());
    }

    @Test
    public void theTrendingTabShowsTheServersAnnouncements() throws Exception {
        Fragment feed = openFeed();
        RecyclerView banner = feed.requireView().findViewById(R.id.sns_announcements_list);
        Await.until(banner::isShown, () -> "banner hidden; calls: " + calls.keySet());
        assertEquals(3 + 2, banner.getAdapter().getItemCount()); // the three, and a copy at each end to wrap around
        Await.until(() -> banner.getChildCount() > 0);
    }

    @Test
    public void theToolsButtonOpensTheConfigsToolsMenuWithItsItems() throws Exception {
        Fragment feed = openFeed();
        View tools = feed.requireView().findViewById(R.id.sns_fab_tools_container);
        Await.until(tools::isShown, () -> "no tools button; calls: " + calls.keySet());
        tools.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ToolsMenuDialogFragment menu = feed.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveFeedNavigationFragment).findFirst().get().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ToolsMenuDialogFragment).map(f -> (ToolsMenuDialogFragment) f).findFirst().get();
        RecyclerView rows = menu.requireView().findViewById(R.id.sns_tools_menu_items);
        Await.until(() -> rows.isShown() && rows.getChildCount() == 2, () -> "rows: " + rows.getChildCount() + " of " + rows.getAdapter().getItemCount() + ", shown " + rows.isShown()
                + "; calls: " + calls.keySet());
        TextView items = rows.getChildAt(0).findViewById(android.R.id.text1);
        assertEquals(app.getString(R.string.sns_live_tools_menu_items), items.getText().toString());
    }

    @Test
    public void aBroadcastIdHandsOverToTheBroadcastScreen() throws Exception {
        Intent intent = StartLiveBroadcastForUserActivity.createIntent(app, "v1", null, "trending");
        StartLiveBroadcastForUserActivity start = Robolectric.buildActivity(StartLiveBroadcastForUserActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent started = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(LiveBroadcastActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("v1", started.getStringExtra(LiveBroadcastIntentBuilder.KEY_BROADCAST_ID));
        assertTrue(start.isFinishing());
    }
}
