/*
 * Drives the match screen end to end through a local server stub and checks what it shows and
 * sends. The stub chooses its answer by request path, from static fields that each test sets
 * first. It also records every game request path and every vote body, so tests can check what was
 * asked, and in what order. Each test opens the match tab from the main screen, then taps cards,
 * tabs or tiles, idling the main looper between steps. Its assertions read views, toasts,
 * notifications and started intents.
 */
package com.belranix.android.tmgmatch;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belranix.android.activities.Chat;
import com.belranix.android.utils.login.LoginManager;
import com.belranix.android.widgets.bottomnavbar.MainTabs;
import com.flurv.android.R;
import java.util.*;
import java.util.concurrent.*;
import okhttp3.mockwebserver.MockResponse;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import testsupport.*;
import com.belranix.android.connector.serverconfiguration.ServerConfiguration;
import org.json.JSONObject;
import sns.match.boost.upsell.MatchBoostUpsellFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import org.robolectric.shadows.ShadowToast;
import com.belranix.android.live.LiveTabActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.feed2.LiveFeedNextDateFragment;
import io.wondrous.sns.feed2.LiveFeedTabsFragment;
import io.wondrous.sns.push.tracking.SnsPushForwardingActivity;

/** The match tab (its count on the bottom bar: new matches and pending likes): a stack of the people the server deals by pages, each shown by name, liked or passed by a vote, and a match shown; a boost's stats card, whose "boost again" opens the boosts on sale; the out-of-swipes card and its next date button; the matches tab, whose match opens the chat; the likes tab, opened by a likes push, and its boost tile. */
@RunWith(AndroidStartRunner.class)
public class TmgMatchGameTest {
    /** The server calls run on the calling thread, so a tap's vote is answered once the looper is idle. */
    @Rule public final RxOnCallingThread rx = RxOnCallingThread.ioOnly();

    /** The game's pages by cursor (none: error 500), the answer to votes, and what was asked. */
    private static final Map<String, String> pages = new ConcurrentHashMap<>();
    /**
     * voteAnswer is the body of every vote answer; config is the body of every config answer;
     * reset() puts both back to defaults before each test.
     */
    private static volatile String voteAnswer, config;
    /**
     * When set, the likes endpoint answers 500; the failed-likes test uses this to get the error
     * toast.
     */
    private static volatile boolean likesFail;
    /** The server's matches (none: an empty list). */
    private static volatile String matches;
    /**
     * games holds each game request path and votes each vote request body, in arrival order, so
     * tests index them: votes.get(0) is the first tap's vote.
     */
    private static final List<String> games = new CopyOnWriteArrayList<>(), votes = new CopyOnWriteArrayList<>();

    /** Started before the app, whose live graph reads the server setting when it is built. */
    private static final LocalServer server = new LocalServer(request -> {
        // Paths are matched in this order, and each branch returns; a path that no branch takes,
        // except a vote, gets "{}".
        String path = request.getPath();
        if (path.startsWith("/sns/api/match/game?")) {
            games.add(path);
            // The cursor is the text after "cursor=", to the end of the path:
            // "...limit=20&cursor=c2" gives "c2", and an empty cursor gives the key "". A path
            // without "cursor=" gives index -1 + 7 = 6, a key that matches no page.
            String page = pages.get(path.substring(path.indexOf("cursor=") + 7));
            // A cursor with no stored page gets a 500; the tests for failed first and next pages
            // rely on this.
            return page == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(page);
        }
        if (path.startsWith("/sns/api/config")) return new MockResponse().setBody(config);
        // Two liked-by users, 21 and 22, on a single page (null next cursor); the batch profiles
        // below name them Cleo and Dora.
        if (path.startsWith("/sns/api/match/likes?")) return likesFail ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(
                "{\"items\":[{\"userId\":\"belranix:user:21\"},{\"userId\":\"belranix:user:22\"}],\"nextCursor\":null}");
        // The matches field is spliced in raw, so its default "" makes an empty items list.
        if (path.startsWith("/sns/api/match/matches?")) return new MockResponse().setBody("{\"items\":[" + matches + "],\"nextCursor\":null}");
        // Four batch entries. For 23 and 24, replace turns the network "belranix" into "flurv";
        // their userId reads "u23"/"u24", so only the network changes.
        if (path.equals("/sns/api/profiles/batch")) return new MockResponse().setBody("[" + batchProfile(21, "Cleo") + "," + batchProfile(22, "Dora") + ","
                + batchProfile(23, "Erin").replace("belranix", "flurv") + "," + batchProfile(24, "Fay").replace("belranix", "flurv") + "]");
        // Two boosts on sale, b30 marked "Popular" and b60 marked "Best value"; the upsell tests
        // wait for "Popular" and count two rows.
        if (path.startsWith("/sns/api/match/boost/products")) return new MockResponse().setBody("{\"products\":[" + boost("b30", 30, "Popular") + ","
                + boost("b60", 60, "Best value") + "]}");
        // These counts feed the bottom-bar counter, which the first test waits to read "3" (2 +
        // 1). They also feed the tab texts "matches some: 2" and "likes some: 1".
        if (path.equals("/sns/api/match/counts")) return new MockResponse().setBody("{\"newMatches\":2,\"pendingLikes\":1}");
        // The id is the text after the last colon. "/sns/api/profiles/belranix:user:7" gives "7"
        // and the first name "User 7", which the top card shows.
        if (path.startsWith("/sns/api/profiles/belranix:user:")) {
            String id = path.substring(path.lastIndexOf(':') + 1);
            return new MockResponse().setBody("{\"userId\":\"u" + id + "\",\"network\":\"belranix\",\"networkUserId\":\"" + id
                    + "\",\"firstName\":\"User " + id + "\"}");
        }
        // List.add always returns true, so this both records the body and marks the request as a
        // vote; the && keeps non-vote requests from having their body read.
        boolean vote = path.equals("/sns/api/match/vote") && votes.add(request.getBody().readUtf8());
        return new MockResponse().setBody(vote ? voteAnswer : "{}");
    });

    /**
     * The server lives for the whole class, so its static state carries from test to test; reset()
     * clears it.
     */
    @BeforeClass public static void startServer() throws Exception { server.start(); }
    @AfterClass public static void stopServer() throws Exception { server.stop(); }

    /**
     * Clears the recordings and restores defaults before each test: no match on votes, empty
     * config, likes succeeding, no matches. No pages are stored, so the first page answers 500
     * unless a test adds one.
     */
    @Before public void reset() throws Exception {
        pages.clear(); games.clear(); votes.clear();
        voteAnswer = "{\"match\":false}";
        config = "{}";
        likesFail = false;
        matches = "";
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
        // the server's configuration turns the match game on: it takes the Interested tab's place
        ServerConfiguration.getInstance().update(new JSONObject().put("EnableTMGSwipeGame", true));
    }

    @Test
    public void aLikeOnTheTopCardIsVotedAndAMatchIsShown() {
        // The "" key is the first page's empty cursor; the null next cursor means no second page
        // is asked for.
        pages.put("", page(null, candidate(7, false), candidate(8, false)));
        voteAnswer = "{\"match\":true}";
        TmgMatchActivity screen = openMatchTab();
        TextView count = screen.findViewById(R.id.bottom_nav_container).findViewWithTag(MainTabs.TMG_MATCH).findViewById(R.id.counter_text);
        // Waits for the server's counts to reach the bottom bar, then idles so the stack's first
        // card is laid out before it is read.
        Await.until(() -> "3".contentEquals(count.getText()));
        ShadowLooper.idleMainLooper();
        assertEquals("User 7", ((TextView) topCard(screen).findViewById(R.id.sns_match_card_name)).getText().toString());
        tap(screen, R.id.sns_match_card_like_button);
        // The vote carries the card's user id and its token, "t" + id, from candidate(7, ...); the
        // server's {"match":true} then shows the match snackbar.
        assertTrue(votes.toString(), votes.get(0).contains("\"userId\":\"belranix:user:7\",\"interested\":true,\"token\":\"t7\"") && matchShown(screen));
    }

    @Test
    public void onlyALikeTheServerCallsAMatchOrOfSomeoneWhoLikedTheViewerIsAMatch() {
        pages.put("", page(null, candidate(10, false), candidate(11, false), candidate(12, true)));
        TmgMatchActivity screen = openMatchTab();
        // Set after opening, so the pass gets a "match" answer; the later assertion shows that a
        // pass still shows no match.
        voteAnswer = "{\"match\":true}";
        tap(screen, R.id.sns_match_card_pass_button);
        voteAnswer = "{\"match\":false}";
        tap(screen, R.id.sns_match_card_like_button);
        assertTrue(votes.toString(), votes.get(0).contains("\"userId\":\"belranix:user:10\",\"interested\":false")
                && votes.get(1).contains("\"userId\":\"belranix:user:11\",\"interested\":true") && !matchShown(screen));

        // voteAnswer is still no match here, so the match comes from candidate 12's own interested
        // flag.
        tap(screen, R.id.sns_match_card_like_button);
        assertTrue(votes.get(2), votes.get(2).contains("\"userId\":\"belranix:user:12\",\"interested\":true") && matchShown(screen));
    }

    @Test
    public void theNextPageIsAskedForWhenTheStackRunsLowAgainAfterAFailureAndNotAfterTheLast() {
        // The unknown-type card sits between cards 1 and 2; the votes later show it is never voted
        // on.
        pages.put("", page("c2", candidate(1, false), "{\"type\":\"unknown\"}", candidate(2, false), candidate(3, false), candidate(4, false)));
        TmgMatchActivity screen = openMatchTab();
        tap(screen, R.id.sns_match_card_pass_button);
        // After one pass the stack asks for the next page, with cursor c2 and a limit of 20. No
        // "c2" page exists yet, so that request fails with 500.
        assertTrue(games.toString(), games.size() == 2 && games.get(1).endsWith("limit=20&cursor=c2"));

        pages.put("c2", page(null, candidate(5, false)));
        for (int n = 0; n < 4; n++) tap(screen, R.id.sns_match_card_pass_button);
        // Four more passes (cards 2–4 and then 5) bring a third request, which now gets the c2
        // page. Vote index 4 is the fifth vote, user 5, so the five votes are 1–5 and skip the
        // unknown card.
        assertTrue(games + " " + votes, games.size() == 3 && votes.get(4).contains("\"userId\":\"belranix:user:5\""));
        // Page c2 had a null next cursor, so the stack ends empty and no fourth page is asked for
        // (games stayed at 3).
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.sns_match_game_card_stack)).getAdapter().getItemCount());
    }

    @Test
    public void aFailedFirstPageIsAskedForAgainWhenTheGameTabIsShownAgain() {
        TmgMatchActivity screen = openMatchTab(); // no page yet: the server answers 500
        ShadowLooper.idleMainLooper();
        assertEquals(games.toString(), 1, games.size());
        pages.put("", page(null, candidate(6, false)));
        // Leaving for the matches tab and coming back to the game tab is what triggers the second
        // request.
        tapTab(screen, 1);
        tapTab(screen, 0);
        assertEquals(games.toString(), 2, games.size());
        assertEquals("User 6", ((TextView) topCard(screen).findViewById(R.id.sns_match_card_name)).getText().toString());
    }

    @Test
    public void boostAgainOnABoostsStatsCardOpensTheBoostsOnSaleForAViewerWithNoBoostRunning() {
        // the boost's stats card on the stack; the boost status (answered {}) has no boost
        pages.put("", page(null, "{\"type\":\"boostStats\",\"boostSessionId\":\"bs1\",\"stats\":[{\"type\":\"views\",\"value\":120}]}",
                candidate(9, false)));
        TmgMatchActivity screen = openMatchTab();
        // The boostStats card is the top card, so its "boost again" button is found there; the
        // default "{}" boost status means no boost is running.
        tap(screen, sns.match.boost.R.id.sns_boost_stats_boost_again_button);
        Fragment upsell = screen.getSupportFragmentManager().findFragmentByTag("sns.match.boost.screen");
        assertTrue(String.valueOf(upsell), upsell instanceof MatchBoostUpsellFragment);
        Await.until(() -> ShownText.on(upsell.requireView(), "Popular")); // the first of the server's two boosts
        assertFalse(ShownText.on(upsell.requireView(), "List item title")); // the rows show no placeholder
        assertFalse(ShownText.on(upsell.requireView(), "Boost upsell close button"));
        assertEquals(2, ((RecyclerView) upsell.requireView().findViewById(sns.match.boost.R.id.sns_boost_upsell_products_rv)).getAdapter().getItemCount());
    }

    @Test
    public void outOfSwipesTheCardsNextDateButtonOpensTheNextDateTab() {
        // The config turns the next date button on and orders the live tabs trending, then
        // nextDate, which puts next date at tab position 1, awaited below.
        config = "{\"match\":{\"outOfSwipes\":{\"nextDateButtonEnabled\":true}},\"live\":{\"feed\":{\"tabs\":{\"order\":[\"trending\",\"nextDate\"]}}}}";
        pages.put("", page(null, candidate(1, false), OUT_OF_SWIPES));
        TmgMatchActivity screen = openMatchTab();
        // One pass removes candidate 1, leaving the out-of-swipes end card on top.
        tap(screen, R.id.sns_match_card_pass_button);
        assertTrue(topCard(screen).findViewById(R.id.sns_match_out_of_swipes_card_next_date_button).isShown());
        tap(screen, R.id.sns_match_out_of_swipes_card_next_date_button);
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveTabActivity.class.getName(), next.getComponent().getClassName());
        // The started intent names the live tab screen and asks for the next date tab as its
        // starting tab.
        assertEquals(LiveFeedTab.NEXT_DATE, next.getSerializableExtra(LiveFeedTabsFragment.EXTRA_STARTING_TAB));
        // the live tab opens on its next date feed
        LiveTabActivity live = Robolectric.buildActivity(LiveTabActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // The live feed is a child fragment of the screen's content fragment, and the next date
        // feed is a child of that feed.
        Fragment feed = live.getSupportFragmentManager().findFragmentById(android.R.id.content).getChildFragmentManager().findFragmentById(R.id.live_tab_feed);
        TabLayout tabs = feed.requireView().findViewById(android.R.id.tabs);
        Await.until(() -> tabs.getSelectedTabPosition() == 1);
        Fragment nextDate = feed.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof LiveFeedNextDateFragment).findFirst().get();
        ShadowLooper.idleMainLooper();
        assertTrue(nextDate.requireView().isShown());
    }

    @Test
    public void theOutOfSwipesCardOffersNoNextDateWhereTheConfigLeavesItOff() {
        // Config stays "{}" from reset(), so the end card is the only card and its next date
        // button stays hidden.
        pages.put("", page(null, OUT_OF_SWIPES));
        TmgMatchActivity screen = openMatchTab();
        ShadowLooper.idleMainLooper();
        assertFalse(topCard(screen).findViewById(R.id.sns_match_out_of_swipes_card_next_date_button).isShown());
    }

    @Test
    public void aLikesPushOpensTheMatchScreenOnItsLikesTabListingTheServersLikes() throws Exception {
        // Finds the app's own messaging service class by resolving the MESSAGING_EVENT intent
        // within the app's package, then creates that service.
        FirebaseMessagingService messaging = Robolectric.buildService(Class.forName(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveService(new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName()), 0)
                .serviceInfo.name).asSubclass(FirebaseMessagingService.class)).create().get();
        // A like push whose destination is the match screen's likes tab.
        messaging.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("tmg:app", "tmgmatch").addData("tmg:type", "like")
                .addData("tmg:destination", "tmg:match:likes").addData("title", "Someone liked you").build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = Shadows.shadowOf(manager).getAllNotifications().get(0);
        // the notification's tap opens the push's forwarding screen, which opens the match screen
        Intent opens = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
        // The forwarding screen is started from the notification's saved intent; Navigate.next
        // then follows it on to the match screen.
        TmgMatchActivity screen = Navigate.next(Robolectric.buildActivity(SnsPushForwardingActivity.class, opens).setup().get(), TmgMatchActivity.class);
        ShadowLooper.idleMainLooper();
        // Index 2 is the likes tab, in the order given by tapTab's comment.
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.sns_match_view_pager)).getCurrentItem()); // the likes tab
        RecyclerView likes = screen.findViewById(R.id.sns_likes_grid);
        Await.until(() -> likes.getAdapter().getItemCount() == 2);
        ShadowLooper.idleMainLooper();
        assertTrue(ShownText.on(likes, "Cleo") && ShownText.on(likes, "Dora"));
        // the tab tells the server's count of pending likes
        assertTrue(ShownText.on(screen.findViewById(R.id.sns_match_view_pager_tabs), "Match tab likes some: 1"));
    }

    @Test
    public void aFailedLoadOfTheLikesIsToldOnTheLikesTab() {
        likesFail = true;
        TmgMatchActivity screen = openMatchTab();
        // Switching to the likes tab makes its load, which fails with 500 and so shows the toast
        // and leaves the grid empty.
        tapTab(screen, 2);
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.sns_match_view_pager)).getCurrentItem());
        assertEquals("Error occurred try again", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.sns_likes_grid)).getAdapter().getItemCount());
    }

    @Test
    public void theLikesGridStartsWithTheBoostTileWhereTheConfigTurnsItOnAndItsTapOpensTheBoostsOnSale() {
        // With the boost entry point on, the grid has the boost tile plus the two likes, three
        // items in all, with the tile at position 0.
        config = "{\"match\":{\"likes\":{\"boostEntryPointEnabled\":true}}}";
        TmgMatchActivity screen = openMatchTab();
        tapTab(screen, 2);
        RecyclerView likes = screen.findViewById(R.id.sns_likes_grid);
        Await.until(() -> likes.getAdapter().getItemCount() == 3);
        ShadowLooper.idleMainLooper();
        assertTrue(ShownText.on(likes.getChildAt(0), "Match boost grid item message") && ShownText.on(likes, "Dora"));
        likes.getChildAt(0).findViewById(R.id.sns_match_boost_grid_item_button).performClick();
        ShadowLooper.idleMainLooper();
        Fragment upsell = screen.getSupportFragmentManager().findFragmentByTag("sns.match.boost.screen");
        assertTrue(String.valueOf(upsell), upsell instanceof MatchBoostUpsellFragment);
        Await.until(() -> ShownText.on(upsell.requireView(), "Popular"));
    }

    @Test
    public void theMatchesTabListsTheServersMatchesAndATapOnOneOpensTheChatWithThem() {
        // users of the app's own network ("flurv"), whose chats open without a look-up
        matches = "{\"userId\":\"flurv:user:23\"},{\"userId\":\"flurv:user:24\"}";
        TmgMatchActivity screen = openMatchTab();
        // the tab tells the server's count of new matches
        Await.until(() -> ShownText.on(screen.findViewById(R.id.sns_match_view_pager_tabs), "Match tab matches some: 2"));
        tapTab(screen, 1);
        RecyclerView grid = screen.findViewById(R.id.sns_matches_grid);
        Await.until(() -> grid.getAdapter().getItemCount() == 2);
        ShadowLooper.idleMainLooper();
        assertTrue(ShownText.on(grid, "Erin") && ShownText.on(grid, "Fay") && !screen.findViewById(R.id.sns_matches_empty_message).isShown());
        // Child 1 is the second match, user 24 (Fay).
        grid.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        Intent chat = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Chat.class.getName(), chat.getComponent().getClassName());
        // The chat gets the numeric user id from "flurv:user:24"; the default 0 would mean the
        // extra was absent.
        assertEquals(24L, chat.getLongExtra("userId", 0));
    }

    @Test
    public void theMatchesTabShowsItsEmptyMessageWithNoMatches() {
        // matches is "" from reset(), so the server lists no matches.
        TmgMatchActivity screen = openMatchTab();
        tapTab(screen, 1);
        Await.until(() -> ShownText.on(screen.findViewById(R.id.sns_match_view_pager), "Match matches empty text"));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.sns_matches_grid)).getAdapter().getItemCount());
    }

    /** A tap on the match screen's tab at {@code position} (the game, the matches, the likes). */
    private static void tapTab(TmgMatchActivity screen, int position) {
        ((TabLayout) screen.findViewById(R.id.sns_match_view_pager_tabs)).getTabAt(position).view.performClick();
        // Runs what the tab click posted to the main looper before the test looks at the tab's
        // content.
        ShadowLooper.idleMainLooper();
    }

    /** The match tab, tapped on the main screen's bottom bar. */
    private static TmgMatchActivity openMatchTab() {
        // Launches the main screen with the session from reset() and taps the match item on its
        // bottom bar.
        return Navigate.tab(Navigate.launchWithSession(), MainTabs.TMG_MATCH, TmgMatchActivity.class);
    }

    /** Taps a button of the top card of the stack. */
    private static void tap(TmgMatchActivity screen, int button) {
        // The first idle lets pending main-looper work reach the stack before the top card is
        // read; the second lets the click and its vote answer be handled.
        ShadowLooper.idleMainLooper();
        topCard(screen).findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View topCard(TmgMatchActivity screen) {
        // The top card is taken to be the stack's first laid-out child; this gives null when the
        // stack shows no cards.
        return ((RecyclerView) screen.findViewById(R.id.sns_match_game_card_stack)).getChildAt(0);
    }

    private static String candidate(int id, boolean interested) {
        // interested marks a candidate who already liked the viewer; token is "t" + id, so
        // candidate(7, false) carries "t7", which the vote sends back.
        return "{\"type\":\"candidate\",\"userId\":\"belranix:user:" + id + "\",\"token\":\"t" + id + "\",\"interested\":" + interested + "}";
    }

    private static String boost(String id, int minutes, String upsellText) {
        // minutes feeds the cost text, the price amount and the duration: boost("b30", 30,
        // "Popular") gives sku "sku-b30", "30 credits" and 30 minutes.
        return "{\"id\":\"" + id + "\",\"sku\":\"sku-" + id + "\",\"upsellText\":\"" + upsellText + "\",\"humanReadableCost\":\"" + minutes
                + " credits\",\"price\":{\"currency\":\"credits\",\"amount\":" + minutes + "},\"durationMinutes\":" + minutes + "}";
    }

    /**
     * An end card with the out-of-swipes reason; its next date button depends on the config.
     */
    private static final String OUT_OF_SWIPES = "{\"type\":\"end\",\"reason\":\"outOfSwipes\"}";

    private static String batchProfile(int id, String name) {
        // A batch entry wraps one profile in a status-200 envelope, with userId "u" + id, the
        // belranix network and the given first name.
        return "{\"status\":200,\"body\":{\"userId\":\"u" + id + "\",\"network\":\"belranix\",\"networkUserId\":\"" + id + "\",\"firstName\":\"" + name + "\"}}";
    }

    private static String page(String nextCursor, String... cards) {
        // A null cursor concatenates as the bare JSON null. page(null, a) gives
        // {"cards":[a],"nextCursor":null}, and page("c2", a) gives "nextCursor":"c2".
        return "{\"cards\":[" + String.join(",", cards) + "],\"nextCursor\":" + (nextCursor == null ? null : "\"" + nextCursor + "\"") + "}";
    }

    private static boolean matchShown(TmgMatchActivity screen) {
        // A match is shown as a snackbar found under the window's decor view; with no snackbar on
        // screen this returns false.
        TextView snackbar = screen.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return snackbar != null && snackbar.isShown() && "Matched with you".contentEquals(snackbar.getText());
    }
}
