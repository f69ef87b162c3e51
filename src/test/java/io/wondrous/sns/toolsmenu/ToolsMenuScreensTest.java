package io.wondrous.sns.toolsmenu;

import static org.junit.Assert.*;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.utils.login.LoginManager;
import com.flurv.android.R;
import io.wondrous.sns.feed2.LiveFeedNavigationFragment;
import io.wondrous.sns.nextdate.dateshistory.DatesFragment;
import sns.live.subs.subscriptions.MyStreamerSubscriptionsActivity;
import sns.live.subs.tools.StreamerSubToolsActivity;
import com.google.android.material.tabs.TabLayout;
import android.app.Activity;
import android.content.Intent;
import org.robolectric.Robolectric;
import okhttp3.mockwebserver.MockResponse;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LiveTab;
import testsupport.LocalServer;
import testsupport.OnlineDevice;
import testsupport.ShownText;

/**
 * The screens the feed's tools menu opens from its rows: next date's "my dates" (shown while next date is on), the
 * past dates the server lists, by name, and the error state on a failed read; "my subscriptions", the streamers the
 * server lists as subscribed to, by their profiles' names, and the empty state when it lists none; "subscriptions" (shown
 * while the config turns streamer subscriptions on and the inventory holds its key), the streamer's subscribers the
 * server lists and the settings tab's values.
 */
@RunWith(AndroidStartRunner.class)
public class ToolsMenuScreensTest {

    private static String date(String id, String name) {
        return "{\"gameId\":\"g" + id + "\",\"createdDate\":1600000000,\"status\":\"accepted\",\"user\":{\"userId\":\"u" + id
                + "\",\"networkUserId\":\"n" + id + "\",\"firstName\":\"" + name + "\",\"images\":[],\"age\":30}}";
    }
    private static final String ME = "{\"userId\":\"u0\",\"network\":\"flurv\",\"networkUserId\":\"n0\",\"firstName\":\"Me\"}";
    private static String sub(String id) {
        return "{\"type\":\"streamer\",\"sku\":\"s" + id + "\",\"streamerId\":\"flurv:user:n" + id + "\",\"expiresAt\":4000000000000,\"canceled\":false,"
                + "\"renewable\":true,\"duration\":2592000}";
    }
    private static String subscriber(String id, String name) {
        return "{\"id\":\"u" + id + "\",\"subscription\":{\"createdAt\":1600000000000,\"expiresAt\":4000000000000},\"profile\":{\"id\":\"u" + id
                + "\",\"firstName\":\"" + name + "\",\"images\":[]}}";
    }
    private static volatile boolean failing;
    private static final LocalServer server = LocalServer.forLive((function, body) -> new MockResponse().setBody(
            function.equals("sns-profile:getLifetimeDiamonds") ? "{\"result\":120}" : function.startsWith("sns-video:get")
            ? "{\"result\":{\"more\":false,\"score\":\"0\",\"broadcasts\":[],\"metadata\":{\"broadcasts\":[]}}}" : "{\"result\":[]}"), null, request -> {
        String path = request.getPath();
        if (path.startsWith("/sns/api/next-date/history-dates")) {
            return failing ? new MockResponse().setResponseCode(500).setBody("{}") : new MockResponse().setBody("{\"dates\":["
                    + date("1", "Ann") + "," + date("2", "Bea") + "],\"metadata\":{\"nextCursor\":null}}");
        }
        if (path.startsWith("/sns/api/subscriptions/streamers/subscribers")) {
            return new MockResponse().setBody("{\"items\":[" + subscriber("3", "Cid") + "," + subscriber("4", "Dee") + "],\"total\":2,\"nextCursor\":null}");
        }
        if (path.startsWith("/sns/api/subscriptions/streamers/settings")) {
            return new MockResponse().setBody("{\"themeId\":\"t1\",\"emojis\":\"*\",\"groupName\":\"Fan club\",\"note\":\"Thanks\",\"heartEmoji\":null,"
                    + "\"config\":{\"chatColor\":{\"columns\":2,\"options\":[{\"id\":\"t1\",\"light\":{\"surface\":\"#ffffff\",\"onSurface\":\"#000000\"}}]},"
                    + "\"emojisLimit\":3,\"emojisCooldownSeconds\":60,\"groupNameCooldownSeconds\":60,\"groupNameLengthLimit\":20,\"noteLengthLimit\":100}}");
        }
        if (path.startsWith("/sns/api/subscriptions")) {
            return new MockResponse().setBody("{\"items\":[" + (failing ? "" : sub("1") + "," + sub("2")) + "]}");
        }
        if (path.startsWith("/sns/api/profiles/batch")) {
            return new MockResponse().setBody("[{\"status\":200,\"body\":{\"userId\":\"u1\",\"network\":\"flurv\",\"networkUserId\":\"n1\",\"firstName\":\"Ann\"}},"
                    + "{\"status\":200,\"body\":{\"userId\":\"u2\",\"network\":\"flurv\",\"networkUserId\":\"n2\",\"firstName\":\"Bob\"}}]");
        }
        return path.startsWith("/sns/api/config") ? new MockResponse().setBody(
                "{\"live\":{\"toolsMenu\":{\"enabled\":true,\"items\":[\"myDates\",\"mySubscriptions\",\"subscriptions\"]},"
                + "\"subscriptions\":{\"enabled\":true,\"subscribableKeyName\":\"subs.streamer\"}},\"nextDate\":{\"enabled\":true}}")
                : path.startsWith("/sns/api/economy/balances/") ? new MockResponse().setBody("{\"balance\":120,\"currency\":\"credits\"}")
                : path.startsWith("/sns/api/inventory/users/me") ? new MockResponse().setBody("{\"items\":[{\"sku\":\"subs.streamer\",\"quantity\":1}]}")
                : path.startsWith("/sns/api/profiles/") ? new MockResponse().setBody(ME)
                : path.startsWith("/sns/api/video-metadata/profile/") ? new MockResponse().setBody("{\"broadcaster\":{\"result\":" + ME + "}}")
                : null;
    });

    @BeforeClass public static void startServer() throws Exception { server.start(); }
    @AfterClass public static void stopServer() throws Exception { server.stop(); }
    private final BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();

    @Before public void logIn() {
        failing = false;
        OnlineDevice.connect();
        LoginManager.startSession(app, "session-1");
    }

    /** Taps the tools menu's row {@code label} on the LIVE tab; gives the menu. */
    private ToolsMenuDialogFragment tapRow(int label) {
        Fragment feed = LiveTab.open(app, () -> "no feed");
        View tools = feed.requireView().findViewById(R.id.sns_fab_tools_container);
        Await.until(tools::isShown, () -> "no tools button");
        tools.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ToolsMenuDialogFragment menu = feed.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveFeedNavigationFragment).findFirst().get().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ToolsMenuDialogFragment).map(f -> (ToolsMenuDialogFragment) f).findFirst().get();
        RecyclerView rows = menu.requireView().findViewById(R.id.sns_tools_menu_items);
        Await.until(() -> rows.isShown() && row(rows, label) != null, () -> "rows: " + rows.getChildCount() + " of " + rows.getAdapter().getItemCount() + ", shown " + rows.isShown());
        row(rows, label).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    private View row(RecyclerView rows, int label) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (app.getString(label).equals(((TextView) rows.getChildAt(i).findViewById(android.R.id.text1)).getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** The dates screen the tools menu's "my dates" row opens. */
    private View openMyDates() {
        ToolsMenuDialogFragment menu = tapRow(R.string.sns_live_tools_menu_my_dates);
        Fragment sheet = menu.getChildFragmentManager().findFragmentByTag(DatesFragment.class.getSimpleName());
        assertNotNull("no my dates sheet", sheet);
        Await.until(() -> sheet.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DatesFragment && f.getView() != null));
        return sheet.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof DatesFragment).findFirst().get().requireView();
    }

    @Test
    public void theToolsMenuOpensThePastDatesTheServerLists() {
        View dates = openMyDates();
        RecyclerView list = dates.findViewById(R.id.sns_next_date_dates_recycler_view);
        Await.until(() -> list.isShown() && list.findViewHolderForAdapterPosition(0) != null, () -> "dates not listed: shown " + list.isShown());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Ann", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sns_next_date_user_name)).getText().toString());
    }

    @Test
    public void aFailedReadShowsTheErrorState() {
        failing = true;
        View dates = openMyDates();
        Await.until(() -> ShownText.on(dates, "Msv error generic"), () -> "no error state");
        assertFalse(dates.findViewById(R.id.sns_next_date_dates_recycler_view).isShown());
    }

    /** The screen the tools menu's "my subscriptions" row starts. */
    private Activity openMySubscriptions() {
        ToolsMenuDialogFragment menu = tapRow(R.string.sns_live_tools_menu_my_subscriptions);
        Intent started = Shadows.shadowOf(menu.requireActivity()).getNextStartedActivity();
        assertEquals(MyStreamerSubscriptionsActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(MyStreamerSubscriptionsActivity.class, started).setup().get();
    }

    @Test
    public void theToolsMenuOpensTheStreamersSubscribedTo() {
        Activity screen = openMySubscriptions();
        RecyclerView list = screen.findViewById(R.id.sns_subscriptions_list_rv);
        Await.until(() -> list.isShown() && list.findViewHolderForAdapterPosition(0) != null, () -> "subscriptions not listed");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Ann", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sns_subscriber_name)).getText().toString());
    }

    @Test
    public void noSubscriptionsShowsTheEmptyState() {
        failing = true; // the server lists none
        Activity screen = openMySubscriptions();
        Await.until(() -> ShownText.on(screen, "Msv empty generic"), () -> "no empty state");
        assertFalse(screen.findViewById(R.id.sns_subscriptions_list_rv).isShown());
    }

    @Test
    public void theSubscriptionsRowShowsTheSubscribersAndTheSettings() {
        ToolsMenuDialogFragment menu = tapRow(R.string.sns_live_tools_menu_subscriptions);
        Intent started = Shadows.shadowOf(menu.requireActivity()).getNextStartedActivity();
        assertEquals(StreamerSubToolsActivity.class.getName(), started.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(StreamerSubToolsActivity.class, started).setup().get();
        Await.until(() -> screen.findViewById(R.id.sns_subscribers_list_rv) != null
                && ((RecyclerView) screen.findViewById(R.id.sns_subscribers_list_rv)).findViewHolderForAdapterPosition(0) != null, () -> "subscribers not listed");
        RecyclerView subscribers = screen.findViewById(R.id.sns_subscribers_list_rv);
        assertEquals(2, subscribers.getAdapter().getItemCount());
        assertEquals("Cid", ((TextView) subscribers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sns_subscriber_name)).getText().toString());
        assertTrue(subscribers.isShown());

        TabLayout tabs = screen.findViewById(R.id.sns_streamer_subs_tab_layout);
        assertEquals(app.getString(R.string.sns_subs_settings), tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).view.performClick();
        Await.until(() -> ShownText.on(screen, "Fan club"), () -> "the settings tab does not show the group name");
    }
}
