/*
 * Robolectric tests that open the live tab against a local server, then check what the feed,
 * search, filters, tools sheets, announcements and live bonus show and which screens they start.
 * The server's cloud-function handler stores each call's body in calls under its function name and
 * answers with canned JSON. Its REST handler builds the config, announcements and promotion
 * answers from the static liveConfig, announcements and promotion fields, so each test sets the
 * values it needs before it opens the tab. The server starts once for the class, and before each
 * test logIn resets the shared state and starts a session. Tests wait with Await on lists read
 * through listOf, names and rowAt, which idle the main looper so that rows get bound.
 */
package com.belranix.android.live;

import static org.junit.Assert.*;
import android.content.Intent;
import android.os.Looper;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.utils.login.LoginManager;
import com.flurv.android.R;
import com.google.android.material.tabs.TabLayout;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import io.wondrous.sns.StartLiveBroadcastForUserActivity;
import io.wondrous.sns.broadcast.LiveBroadcastIntentBuilder;
import io.wondrous.sns.feed2.LiveFeedNavigationFragment;
import io.wondrous.sns.feed2.LiveFeedFavoriteFragment;
import io.wondrous.sns.feed2.LiveFeedNearbyFragment;
import io.wondrous.sns.feed2.LiveFeedNextDateFragment;
import io.wondrous.sns.feed2.LiveFeedTrendingFragment;
import io.wondrous.sns.feed2.StreamerSearchFragment;
import io.wondrous.sns.blockedusers.BlockedUsersActivity;
import io.wondrous.sns.bouncers.BouncersActivity;
import io.wondrous.sns.cashreward.CashRewardActivity;
import io.wondrous.sns.followers.FavoritesActivity;
import io.wondrous.sns.live.filters.LanguagesActivity;
import io.wondrous.sns.live.filters.LiveFiltersActivity;
import io.wondrous.sns.livetools.LiveToolsDialogFragment;
import io.wondrous.sns.scheduledshows.create.CreateScheduledShowActivity;
import io.wondrous.sns.streamhistory.StreamHistoryActivity;
import io.wondrous.sns.ui.views.SnsSearchView;
import io.wondrous.sns.toolsmenu.ToolsMenuDialogFragment;
import okhttp3.mockwebserver.MockResponse;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import sns.live.LiveNavigationFragment;
import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LiveTab;
import testsupport.LocalServer;
import testsupport.Navigate;
import testsupport.OnlineDevice;
import testsupport.ShownText;

/**
 * The way into the live part: the LIVE main tab (a tap on the main screen's bottom bar) opens the live tab's screen, asking for the feed's trending tab,
 * with the live navigation installed and the feed's screen shown on its trending tab, which lists the server's
 * broadcasts; a broadcast id hands over to the broadcast screen on that broadcast (WatchBroadcastTest watches it).
 * From the feed, by taps: its other tabs (the shown one, at its list's top, asks the server again), the streamer search, the filters (with the languages screen) and the
 * tools sheet (LeaderboardsScreenTest taps its trophy).
 */
@RunWith(AndroidStartRunner.class)
public class LiveTabTest {

    /** A broadcast of the user d-ID named NAME, live as v-ID. */
    private static String video(String id, String name) {
        // The broadcast's objectId is "v" plus id, and its user details come from user with the
        // same id, so video("2", "Bea") is broadcast v2 of Bea; the next-date test expects that id
        // at the tapped position.
        return "{\"__type\":\"Object\",\"className\":\"SNSVideo\",\"objectId\":\"v" + id + "\",\"isActive\":true,\"userDetails\":" + user(id, name) + "}";
    }
    /**
     * One id feeds every id field with its own prefix ("d", "n", "pu"), so user("1", "Ann") has
     * the details d1, matching the broadcaster ids the search answer's metadata lists.
     */
    private static String user(String id, String name) {
        return "{\"__type\":\"Object\",\"className\":\"SNSUserDetails\",\"objectId\":\"d" + id + "\",\"firstName\":\"" + name + "\",\"networkUserId\":\"n" + id + "\","
                + "\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"pu" + id + "\"},\"socialNetwork\":{\"__type\":\"Object\",\"className\":\"SNSSocialNetwork\",\"objectId\":\"s1\",\"socialNetworkName\":\"flurv\"}}";
    }
    /** A page of the feed: Ann's and Bea's broadcasts. */
    private static final String PAGE = "{\"result\":{\"more\":false,\"score\":\"20\",\"broadcasts\":[" + video("1", "Ann") + "," + video("2", "Bea")
            + "],\"metadata\":{\"broadcasts\":[{\"id\":\"v1\"},{\"id\":\"v2\"}]}}}";
    private static String announcement(String id) {
        return "{\"type\":\"announcement\",\"announcementId\":\"" + id + "\",\"details\":"
                + "{\"bannerImageURL\":\"http://localhost/" + id + "-@size_bucket.png\",\"webPageURL\":\"http://localhost/" + id + "\"}}";
    }
    /** An announcement of the streamer n5 (not live: the server's metadata profile has no broadcast). */
    private static final String USER_ANNOUNCEMENT = "{\"type\":\"user\",\"announcementId\":\"a2\",\"details\":"
            + "{\"bannerImageURL\":\"http://localhost/a2-@size_bucket.png\",\"userId\":\"flurv:user:n5\"}}";
    /** An announcement of the streamer n6's show, on until 2100 (the server fails to tell her profile). */
    private static final String SHOW_ANNOUNCEMENT = "{\"type\":\"show\",\"announcementId\":\"a4\",\"details\":{\"bannerImageURL\":\"http://localhost/a4-@size_bucket.png\","
            + "\"webPageURL\":\"http://localhost/a4\",\"userId\":\"flurv:user:n6\",\"nextShowStartTime\":0,\"nextShowEndTime\":4102444800}}";
    /** The user's own profile, with its figures. */
    private static final String ME = "{\"userId\":\"u0\",\"network\":\"flurv\",\"networkUserId\":\"n0\",\"firstName\":\"Me\","
            + "\"counters\":{\"lifetimeDiamonds\":120,\"weekDiamonds\":20,\"followers\":7}}";
    /** The body of each cloud function called, by name. */
    private static final Map<String, String> calls = new ConcurrentHashMap<>();
    /** The live part's config the server gives (its "live" settings). */
    private static volatile String liveConfig = "{}";
    /** The announcements the server gives. */
    private static volatile String announcements;
    /** The server's live bonus promotion "lb" (an error where null). */
    private static volatile String promotion;
    /**
     * calls.put overwrites, so calls keeps only the latest body of each function, and a test that
     * wants a second request removes the key first. The second lambda answers REST paths by
     * prefix, checked in the order written, and gives null for any other path.
     */
    private static final LocalServer server = LocalServer.forLive((function, body) -> {
        calls.put(function, body);
        switch (function) {
            // Every feed function gets the same PAGE, which is why each tab and list is expected
            // to show exactly Ann and Bea.
            case "sns-video:getTrendingBroadcasts": case "sns-video:getBroadcastsByNearbySort": case "sns-video:getNewBroadcasts":
            case "sns-video:getFollowingBroadcasts": case "sns-video:getFavoriteUserBroadcasts": case "sns-video:getHotDatesBroadcasts":
                return new MockResponse().setBody(PAGE);
            case "sns-video:searchBroadcastersByName": // a name the server fails on, or Ann and Bea
                // The choice rests on the raw request text: only a body holding "name":"zz" gets
                // the 400 error, so any other query returns the two broadcasters.
                return body.contains("\"name\":\"zz\"") ? new MockResponse().setResponseCode(400).setBody("{\"code\":141,\"error\":\"failed\"}")
                        : new MockResponse().setBody("{\"result\":{\"more\":false,\"score\":\"2\",\"broadcasts\":[],\"broadcasters\":[" + user("1", "Ann") + ","
                        + user("2", "Bea") + "],\"metadata\":{\"broadcasts\":[],\"broadcasters\":[{\"id\":\"d1\"},{\"id\":\"d2\"}]}}}");
            case "sns-profile:getLifetimeDiamonds": return new MockResponse().setBody("{\"result\":120}");
            case "sns-profile:getMiniProfile": return new MockResponse().setBody("{\"result\":{\"userDetails\":" + user("0", "Me") + "}}");
            // Any other function gets an empty result array rather than an error, so unrelated
            // calls made while the tab opens succeed with nothing.
            default: return new MockResponse().setBody("{\"result\":[]}");
        }
    }, path -> path.startsWith("config") ? new MockResponse().setBody("{\"live\":" + liveConfig + "}")
            : path.startsWith("announcements") ? new MockResponse().setBody("{\"items\":[" + announcements + "]}")
            : path.startsWith("economy/balances/") ? new MockResponse().setBody("{\"balance\":120,\"currency\":\"credits\"}") // the tools menu's balance
            : path.equals("inventory/users/me") ? new MockResponse().setBody("{\"items\":[]}")
            : path.equals("inventory/vip/status") ? new MockResponse().setBody("{\"amount\":50,\"thresholds\":{\"1\":100,\"2\":500},\"upsellThresholds\":{}}")
            : path.startsWith("promotion/lb") ? promotionAnswer()
            : path.startsWith("profiles/") ? new MockResponse().setBody(ME)
            : path.startsWith("video-metadata/profile/") ? profileAnswer(path)
            : null);

    /**
     * The empty body recorded under "promotion/lb" only marks that the request arrived, which the
     * live bonus test waits on; a null promotion answers 500.
     */
    private static MockResponse promotionAnswer() {
        calls.put("promotion/lb", "");
        return promotion == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(promotion);
    }

    /** A streamer's profile (the user's own figures), failed for the streamer n6. */
    private static MockResponse profileAnswer(String path) {
        // Records the last requested profile path so a test can wait for the request. Only paths
        // holding n6 fail with 500; every other streamer gets ME inside a broadcaster result.
        calls.put("video-metadata/profile/", path);
        return path.contains("n6") ? new MockResponse().setResponseCode(500) : new MockResponse().setBody("{\"broadcaster\":{\"result\":" + ME + "}}");
    }

    @BeforeClass public static void startServer() throws Exception { server.start(); } // before the app reads the setting
    @AfterClass public static void stopServer() throws Exception { server.stop(); }
    /**
     * The Robolectric application, cast to the app's own class; logIn and LiveTab.open hand it on.
     */
    private final BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();

    @Before public void logIn() {
        // The fields are static and outlive each test, so a value one test sets (a config, a
        // promotion) would otherwise leak into the next.
        calls.clear();
        liveConfig = "{}";
        // The default banner: a1 a web link, a2 the user announcement of n5, a3 another web link.
        announcements = announcement("a1") + "," + USER_ANNOUNCEMENT + "," + announcement("a3");
        // Null makes promotionAnswer reply 500 until a test sets a body.
        promotion = null;
        // The device goes online and the session starts before any test opens the tab, since the
        // feed's requests follow from these.
        OnlineDevice.connect();
        LoginManager.startSession(app, "session-1");
    }

    private Fragment openTheLiveTab() {
        // The supplier lists the functions called so far and feeds LiveTab.open's failure
        // messages; the returned fragment is the feed's screen.
        return LiveTab.open(app, () -> "calls: " + calls.keySet());
    }

    /** The list of the feed's page of type {@code type}, once it shows the server's broadcasts. */
    private static RecyclerView listOf(Fragment feed, Class<?> type) {
        // findFirst().get() throws if the feed holds no page of that type yet, so the caller must
        // have selected its tab first.
        Fragment page = feed.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
        RecyclerView list = page.getView().findViewById(android.R.id.list);
        // Waits on bound names, not on the adapter's item count, because the count can be 2 before
        // any row is laid out; two is PAGE's broadcast count.
        Await.until(() -> names(list).size() == 2, () -> type.getSimpleName() + " shows " + names(list) + "; calls: " + calls.keySet());
        return list;
    }

    /** The streamers' names the list shows, in turn. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // A null adapter yields an empty list, and the loop stops at the adapter's count.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // Rows that are not laid out have no holder and rows without a name view are skipped,
            // so the result can be shorter than the item count.
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            TextView name = row == null ? null : row.itemView.findViewById(R.id.sns_viewer_name);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    /** The row at {@code position}, scrolled to. */
    private static View rowAt(RecyclerView list, int position) {
        // Scrolling alone only asks for a layout; idling the main looper runs it so the holder at
        // position exists.
        list.scrollToPosition(position);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // Null when the list still has no holder there, for example with no item at that position.
        return row == null ? null : row.itemView;
    }

    @Test
    public void theLiveTabOpensTheLiveFeedWithOneNavigation() throws Exception {
        Fragment feed = openTheLiveTab();
        // The feed's parent fragment, which hosts any second navigation the next assertion rules
        // out.
        Fragment host = feed.getParentFragment();
        // one navigation acts on the feed's events: the feed's own, no second one beside it
        assertEquals(1, feed.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof LiveFeedNavigationFragment).count());
        assertTrue(host.getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof LiveNavigationFragment));
        // the feed's screen is shown on the trending tab, whose list shows the server's broadcasts
        TabLayout tabs = feed.getView().findViewById(android.R.id.tabs);
        // The shown tab is read by its label, compared with the app's trending string.
        assertEquals(app.getString(R.string.sns_trending), tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        // listOf waits for the trending page's list to show the two broadcasts before the order is
        // checked.
        RecyclerView list = listOf(feed, LiveFeedTrendingFragment.class);
        assertEquals(List.of("Ann", "Bea"), names(list));
        assertTrue(list.isShown());
    }

    @Test
    public void aTapOnTheShownTabAtTheListsTopAsksTheServerAgain() throws Exception {
        Fragment feed = openTheLiveTab();
        listOf(feed, LiveFeedTrendingFragment.class);
        // Removing the key makes the wait below prove that a new request came after the click, not
        // the one made when the tab opened.
        calls.remove("sns-video:getTrendingBroadcasts");
        TabLayout tabs = feed.getView().findViewById(android.R.id.tabs);
        // The already selected tab is tapped while its list is at the top, the case that asks the
        // server again.
        tabs.getTabAt(tabs.getSelectedTabPosition()).view.performClick();
        Await.until(() -> calls.containsKey("sns-video:getTrendingBroadcasts"), () -> "no new page; calls: " + calls.keySet());
    }

    @Test
    public void eachTabListsItsBroadcasts() throws Exception {
        Fragment feed = openTheLiveTab();
        TabLayout tabs = feed.getView().findViewById(android.R.id.tabs);
        // Tabs are matched by label, so only the nearby and following tabs are tapped, whatever
        // order the feed gives its tabs.
        Map<String, Class<?>> pages = Map.of(app.getString(R.string.sns_nearby), LiveFeedNearbyFragment.class,
                app.getString(R.string.sns_following), LiveFeedFavoriteFragment.class);
        int tapped = 0;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            Class<?> page = pages.get(String.valueOf(tabs.getTabAt(i).getText()));
            // Tabs with no entry in the map, such as trending, are passed over.
            if (page == null) continue;
            tabs.getTabAt(i).view.performClick();
            assertEquals(page.getSimpleName(), List.of("Ann", "Bea"), names(listOf(feed, page)));
            tapped++;
        }
        // Proves both labels were found among the tabs; a missing tab would otherwise pass
        // unnoticed.
        assertEquals(2, tapped);
        assertTrue(calls.keySet().toString(), calls.containsKey("sns-video:getBroadcastsByNearbySort"));
    }

    @Test
    public void searchFindsStreamersByNameAndShowsItsErrorOnAServerError() throws Exception {
        // The search icon appears only with this config, which the tab reads once opened, so it is
        // set first.
        liveConfig = "{\"feed\":{\"streamerSearchEnabled\":true}}";
        Fragment feed = openTheLiveTab();
        ViewGroup actions = feed.getView().findViewById(R.id.sns_live_feed_ending_actions);
        // The icon is the single child of the ending actions once the config has arrived.
        Await.until(() -> actions.getChildCount() == 1, () -> "no search icon; calls: " + calls.keySet());
        actions.getChildAt(0).performClick();
        // The icon's tap puts the search into the feed's overlay container, waited for before it
        // is read.
        Await.until(() -> feed.getChildFragmentManager().findFragmentById(R.id.sns_feed_overlay_container) != null);
        Fragment search = feed.getChildFragmentManager().findFragmentById(R.id.sns_feed_overlay_container);
        assertTrue(search instanceof StreamerSearchFragment);

        SnsSearchView field = search.getView().findViewById(R.id.sns_search_container);
        // The query reaches searchBroadcastersByName; "ann" is not the failing name, so the answer
        // lists Ann and Bea.
        field.setQuery("ann");
        RecyclerView list = search.getView().findViewById(android.R.id.list);
        // The failure message reports the row count, the item count, which view is shown and every
        // call's body.
        Await.until(() -> names(list).size() == 2, () -> "shows " + names(list) + " of " + (list.getAdapter() == null ? null : list.getAdapter().getItemCount())
                + ", list shown " + list.isShown() + ", error shown " + search.getView().findViewById(R.id.errorView).isShown() + "; calls: " + calls);
        assertTrue(calls.get("sns-video:searchBroadcastersByName"), calls.get("sns-video:searchBroadcastersByName").contains("\"name\":\"ann\""));
        assertEquals(List.of("Ann", "Bea"), names(list));
        assertTrue(list.isShown());

        // the server fails on a name: the search shows its error
        field.setQuery("zz");
        // "zz" is the name the server answers with 400, so the search swaps its list for its error
        // view.
        View error = search.getView().findViewById(R.id.errorView);
        Await.until(error::isShown, () -> "calls: " + calls);
        TextView button = error.findViewById(R.id.empty_view_button);
        assertEquals(app.getString(R.string.sns_btn_ok), button.getText().toString()); // the error's own texts, from the theme
        assertTrue(ShownText.on(error, app.getString(R.string.sns_maintenance_message)));
    }

    @Test
    public void theFiltersSaveAndTheFeedAsksWithThem() throws Exception {
        // Turns on the advanced filters and gives the gender filter its choices, so the filters
        // button shows and the women choice exists.
        liveConfig = "{\"feed\":{\"advancedFiltersEnabled\":true},\"filters\":{\"gender\":{\"available\":[\"all\",\"female\",\"male\"],\"default\":\"all\"}}}";
        Fragment feed = openTheLiveTab();
        // Waits for the first page so the trending request recorded before the filters is the
        // unfiltered one.
        listOf(feed, LiveFeedTrendingFragment.class);
        View button = feed.getView().findViewById(R.id.sns_fab_filters);
        Await.until(button::isShown, () -> "no filters button; calls: " + calls.keySet());
        button.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity live = Shadows.shadowOf(feed.requireActivity());
        // Robolectric records the start without running the activity, so the filters screen is
        // built from this intent and its result is handed back by hand.
        Intent asked = live.getNextStartedActivityForResult().intent;
        assertEquals(LiveFiltersActivity.class.getName(), asked.getComponent().getClassName());

        // women, and one more language picked on the languages screen
        LiveFiltersActivity filters = Robolectric.buildActivity(LiveFiltersActivity.class, asked).setup().get();
        // The filters screen's content is its fragment in android.R.id.content.
        View screen = filters.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        RadioButton women = screen.findViewById(R.id.sns_live_filters_gender_preference_radio_button_women);
        Await.until(women::isShown);
        women.performClick();
        screen.findViewById(R.id.sns_live_filters_select_more_button).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent askedLanguages = Shadows.shadowOf(filters).getNextStartedActivityForResult().intent;
        LanguagesActivity languages = Robolectric.buildActivity(LanguagesActivity.class, askedLanguages).setup().get();
        RecyclerView rows = languages.findViewById(R.id.sns_live_languages_recycler_view);
        // Idling lets the languages list bind its first rows before their holders are read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        CheckBox first = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sns_live_filters_language_item_check_box);
        CheckBox second = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sns_live_filters_language_item_check_box);
        // Two shown rows with different labels, so the choice below can be told apart from a
        // default.
        assertTrue(first.isShown() && second.isShown() && !first.getText().equals(second.getText()));
        // Only the first language is ticked, so the filters screen must then show just its label.
        first.performClick();
        assertTrue(Shadows.shadowOf(languages).clickMenuItem(R.id.menu_save));
        // The languages result goes back to the filters screen with the same intent it was asked
        // with, as Robolectric routes nothing between activities it built separately.
        Shadows.shadowOf(filters).receiveResult(askedLanguages, Shadows.shadowOf(languages).getResultCode(), Shadows.shadowOf(languages).getResultIntent());
        TextView chosen = screen.findViewById(R.id.sns_live_filters_languages_text_view);
        assertEquals(first.getText().toString(), chosen.getText().toString());

        // saved, the feed asks the server again with them
        assertTrue(Shadows.shadowOf(filters).clickMenuItem(R.id.menu_save));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(filters).getResultCode());
        // The feed gets the filters' result the same way, under the intent that asked for it.
        live.receiveResult(asked, Activity.RESULT_OK, Shadows.shadowOf(filters).getResultIntent());
        // Waits for the latest trending body to hold the female gender and a non-empty language
        // array.
        Await.until(() -> calls.get("sns-video:getTrendingBroadcasts").contains("\"gender\":\"female\"")
                && calls.get("sns-video:getTrendingBroadcasts").contains("\"language\":[\""),
                () -> "asked " + calls.get("sns-video:getTrendingBroadcasts"));
    }

    @Test
    public void theToolsSheetOpensEachOfItsScreens() throws Exception {
        // Turns on the streamer tools menu and the rows for the history, block list and scheduled
        // shows.
        liveConfig = "{\"streamerToolsMenu\":{\"enabled\":true,\"minDiamonds\":100},\"blockUsersList\":{\"enabled\":true},"
                + "\"streamerHistory\":{\"enabled\":true},\"scheduledShows\":{\"enabled\":true}}";
        Fragment feed = openTheLiveTab();
        View button = feed.getView().findViewById(R.id.sns_fab_tools_container);
        Await.until(button::isShown, () -> "no tools button; calls: " + calls.keySet());
        button.performClick();
        // The tools sheet is a child of the feed's navigation, found by type, then by the tag
        // equal to the sheet's simple class name.
        Fragment navigation = feed.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof LiveFeedNavigationFragment).findFirst().get();
        Await.until(() -> navigation.getChildFragmentManager().findFragmentByTag(LiveToolsDialogFragment.class.getSimpleName()) != null);
        LiveToolsDialogFragment sheet = (LiveToolsDialogFragment) navigation.getChildFragmentManager().findFragmentByTag(LiveToolsDialogFragment.class.getSimpleName());
        View content = sheet.requireView();
        // the sheet shows the streamer's own figures once its profile is in, and the rows the config gives
        Await.until(() -> !content.findViewById(R.id.sns_menu_content_progress_bar).isShown(), () -> "calls: " + calls.keySet());
        RecyclerView rows = content.findViewById(R.id.sns_menu_items_list);
        // Row labels mapped to the screens their taps must start; other rows are skipped.
        Map<String, Class<?>> screens = Map.of("Menu stream history", StreamHistoryActivity.class, "Menu schedule show", CreateScheduledShowActivity.class,
                "Menu bouncer", BouncersActivity.class, "Menu block", BlockedUsersActivity.class);
        // Waits for the first row to be bound and for the second row's label to differ from the
        // social media row.
        Await.until(() -> rows.getAdapter().getItemCount() > 0 && rowAt(rows, 0) != null
                && !"Menu social media".equals(((TextView) rowAt(rows, 1).findViewById(android.R.id.text1)).getText().toString()), // as the config says
                () -> "calls: " + calls.keySet());
        ShadowActivity live = Shadows.shadowOf(feed.requireActivity());
        int opened = 0;
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // rowAt scrolls each row into view, since rows off screen have no holder to click.
            View row = rowAt(rows, i);
            Class<?> screen = screens.get(((TextView) row.findViewById(android.R.id.text1)).getText().toString());
            if (screen == null) continue;
            row.performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity returns each start once, so each tap is checked against the
            // intent it started.
            Intent started = live.getNextStartedActivity();
            assertEquals(screen.getName(), started.getComponent().getClassName());
            opened++;
        }
        // Every mapped row was found and tapped exactly once.
        assertEquals(screens.size(), opened);
        // the fans and diamonds figures open the followers and the cash reward
        content.findViewById(R.id.sns_menu_favorites_count_label).performClick();
        // The fans figure starts the followers screen, the diamonds figure the cash reward.
        assertEquals(FavoritesActivity.class.getName(), live.getNextStartedActivity().getComponent().getClassName());
        content.findViewById(R.id.sns_menu_diamonds_count_label).performClick();
        assertEquals(CashRewardActivity.class.getName(), live.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNextDateTabListsTheServersDateBroadcastsAndATapOpensOne() throws Exception {
        // The config's tab order puts nextDate second, so the date tab is at index 1.
        liveConfig = "{\"feed\":{\"tabs\":{\"order\":[\"trending\",\"nextDate\"]}}}";
        Fragment feed = openTheLiveTab();
        TabLayout tabs = feed.getView().findViewById(android.R.id.tabs);
        assertEquals(app.getString(R.string.sns_date), tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).view.performClick();
        RecyclerView list = listOf(feed, LiveFeedNextDateFragment.class);
        assertEquals(List.of("Ann", "Bea"), names(list));
        // The date request carries the score "0", the first page's.
        assertTrue(calls.get("sns-video:getHotDatesBroadcasts"), calls.get("sns-video:getHotDatesBroadcasts").contains("\"score\":\"0\""));

        // a tap on Bea's card opens her broadcast
        View bea = null;
        // Scrolls row by row until a bound row names Bea; the loop relies on PAGE holding her.
        for (int i = 0; bea == null; i++) {
            TextView name = rowAt(list, i).findViewById(R.id.sns_viewer_name);
            if (name != null && "Bea".contentEquals(name.getText())) bea = rowAt(list, i);
        }
        bea.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent started = Shadows.shadowOf(feed.requireActivity()).getNextStartedActivity();
        assertEquals(LiveBroadcastActivity.class.getName(), started == null ? null : started.getComponent().getClassName());
        // The broadcast screen gets the list's ids and the index to start at; Bea's card must
        // point at v2 within that list.
        List<String> ids = started.getStringArrayListExtra(LiveBroadcastIntentBuilder.KEY_BROADCAST_IDS);
        assertEquals("v2", ids.get(started.getIntExtra(LiveBroadcastIntentBuilder.KEY_STARTING_POSITION, -1)));
    }

    @Test
    public void theTrendingTabShowsTheServersAnnouncements() throws Exception {
        Fragment feed = openTheLiveTab();
        RecyclerView banner = feed.requireView().findViewById(R.id.sns_announcements_list);
        // The banner shows once the announcements answer arrives.
        Await.until(banner::isShown, () -> "banner hidden; calls: " + calls.keySet());
        assertEquals(3 + 2, banner.getAdapter().getItemCount()); // the three, and a copy at each end to wrap around
        Await.until(() -> banner.getChildCount() > 0);
    }

    @Test
    public void aTapOnAnAnnouncementFollowsItsKind() throws Exception {
        Fragment feed = openTheLiveTab();
        RecyclerView banner = feed.requireView().findViewById(R.id.sns_announcements_list);
        // Waits until the banner has laid out rows as well as being shown, so rowAt finds them.
        Await.until(() -> banner.isShown() && banner.getChildCount() > 0, () -> "no banner; calls: " + calls.keySet());
        // a web link goes to the browser (this host has none, which the app says)
        rowAt(banner, 1).performClick();
        Await.until(() -> app.getString(R.string.sns_error_no_browser).equals(ShadowToast.getTextOfLatestToast()), () -> "calls: " + calls.keySet());
        // a streamer who is not live: her profile
        rowAt(banner, 2).performClick();
        Await.until(() -> feed.getChildFragmentManager().findFragmentByTag("StreamerProfileFragmentManager") != null, () -> "no profile; calls: " + calls.keySet());
    }

    @Test
    public void aShowWhoseStreamerTheServerFailsToTellLeavesTheOtherAnnouncementsWorking() throws Exception {
        // Only a1 and the show, so position 1 is a1 and position 2 is the show a4 of n6.
        announcements = announcement("a1") + "," + SHOW_ANNOUNCEMENT;
        Fragment feed = openTheLiveTab();
        RecyclerView banner = feed.requireView().findViewById(R.id.sns_announcements_list);
        Await.until(() -> banner.isShown() && banner.getChildCount() > 0, () -> "no banner; calls: " + calls.keySet());
        // the show is on: a tap asks for its streamer, whom the server fails to tell
        rowAt(banner, 2).performClick();
        // Waits for the request to reach the server before timing the failure's return.
        Await.until(() -> calls.containsKey("video-metadata/profile/"), () -> "calls: " + calls.keySet());
        long asked = System.currentTimeMillis();
        Await.until(() -> System.currentTimeMillis() > asked + 2000); // the failure comes back
        // a web link still goes to the browser (this host has none, which the app says)
        rowAt(banner, 1).performClick();
        // The same toast as for a working banner shows the banner still takes taps after the
        // failure.
        Await.until(() -> app.getString(R.string.sns_error_no_browser).equals(ShadowToast.getTextOfLatestToast()), () -> "calls: " + calls.keySet());
    }

    @Test
    public void theToolsButtonOpensTheConfigsToolsMenuWithItsItems() throws Exception {
        // A tools menu with exactly two items, in this order, so the list must show two rows.
        liveConfig = "{\"toolsMenu\":{\"enabled\":true,\"items\":[\"items\",\"favorites\"]}}";
        Fragment feed = openTheLiveTab();
        View tools = feed.requireView().findViewById(R.id.sns_fab_tools_container);
        Await.until(tools::isShown, () -> "no tools button; calls: " + calls.keySet());
        tools.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The menu is a child of the feed's navigation fragment; each get() throws if one is
        // missing.
        ToolsMenuDialogFragment menu = feed.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveFeedNavigationFragment).findFirst().get().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ToolsMenuDialogFragment).map(f -> (ToolsMenuDialogFragment) f).findFirst().get();
        RecyclerView rows = menu.requireView().findViewById(R.id.sns_tools_menu_items);
        // Waits for the two rows to be laid out, since getChildAt reads laid out rows only.
        Await.until(() -> rows.isShown() && rows.getChildCount() == 2, () -> "rows: " + rows.getChildCount() + " of " + rows.getAdapter().getItemCount()
                + ", shown " + rows.isShown() + "; calls: " + calls.keySet());
        TextView items = rows.getChildAt(0).findViewById(android.R.id.text1);
        // The first row is the "items" entry, shown with its label from the app's strings.
        assertEquals(app.getString(R.string.sns_live_tools_menu_items), items.getText().toString());
    }

    @Test
    public void theLiveBonusShowsWhileTheServersPromotionIsActiveAndTellsItsBonusOnATap() throws Exception {
        // Turns on the live bonus named lb, whose promotion the tab asks for at promotion/lb.
        liveConfig = "{\"liveBonus\":{\"enabled\":true,\"name\":\"lb\"}}";
        View bonus = openTheLiveTab().requireView().findViewById(R.id.sns_fab_live_bonus_container);
        // The promotion request is made while promotion is still null, so its answer is 500.
        Await.until(() -> calls.containsKey("promotion/lb"), () -> "calls: " + calls.keySet());
        // Idling lets the failed answer reach the view before it is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(bonus.isShown()); // the server failed to tell the promotion

        // An active promotion awarding 50 credits for a 300-second watch.
        promotion = "{\"status\":\"active\",\"requirements\":[{\"type\":\"watch\",\"minimumDuration\":300}],"
                + "\"award\":{\"amount\":50,\"currency\":\"credits\"}}";
        // A second opening asks again, this time getting the active promotion.
        Fragment feed = openTheLiveTab();
        View shownBonus = feed.requireView().findViewById(R.id.sns_fab_live_bonus_container);
        Await.until(shownBonus::isShown, () -> "no live bonus; calls: " + calls.keySet());
        shownBonus.performClick();
        // The tap shows the dialog under the tag "LiveBonusAvailableDialog", waited for and then
        // idled so its view is ready.
        Await.until(() -> feed.getChildFragmentManager().findFragmentByTag("LiveBonusAvailableDialog") != null, () -> "no dialog");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = feed.getChildFragmentManager().findFragmentByTag("LiveBonusAvailableDialog");
        TextView message = dialog.requireView().findViewById(R.id.sns_live_bonus_dialog_message);
        // The message must hold the award's amount 50 followed by a space.
        assertTrue(message.getText().toString(), message.getText().toString().contains("50 "));
    }

    @Test
    public void aBroadcastIdHandsOverToTheBroadcastScreen() throws Exception {
        // An intent asking to watch broadcast v1 from the trending feed, with no second argument.
        Intent intent = StartLiveBroadcastForUserActivity.createIntent(app, "v1", null, "trending");
        StartLiveBroadcastForUserActivity start = Robolectric.buildActivity(StartLiveBroadcastForUserActivity.class, intent).setup().get();
        // Running one second of queued main-looper work lets the hand-over happen before the
        // started intent is read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent started = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(LiveBroadcastActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("v1", started.getStringExtra(LiveBroadcastIntentBuilder.KEY_BROADCAST_ID));
        // The start screen finishes itself once it has handed over.
        assertTrue(start.isFinishing());
    }
}
