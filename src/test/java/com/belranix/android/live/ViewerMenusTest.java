/*
 * Robolectric tests that open broadcast v1 through LiveTab and check a viewer's overflow menu,
 * spotlight items, viewer buttons, contests and polls against one local server shared by all
 * tests. The server's handlers log every REST request it records into a shared list and answer
 * from static switches (spotlightAnswer, runningPoll, contests) that a test sets before it opens
 * the screen. clear() empties the log and resets runningPoll and contests before each test, while
 * spotlightAnswer is set only inside the spotlight test. Tests wait with Await.until on shown
 * views and logged requests, and put the log into their failure messages.
 */
package com.belranix.android.live;

import static org.junit.Assert.*;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import com.belranix.android.BaseConstants;
import com.belranix.android.base.BelranixApp;
import io.wondrous.sns.broadcast.BroadcastMode;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.consumables.usespotlight.ConsumablesUseSpotlightDialogFragment;
import java.util.*;
import java.util.concurrent.*;
import okhttp3.mockwebserver.MockResponse;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import sns.core.R;
import testsupport.*;

/**
 * A viewer's menus in a broadcast opened from the LIVE tab: the chat input's overflow button opens the viewer's overflow
 * menu in the server's order, with the items and the guest request; a spotlight of its items, used, is ordered from the server
 * (the sheet tells of the server's maintenance); the viewer buttons show the join button that the broadcast's mode calls for;
 * the broadcast's poll, which the server tells, takes the viewer's vote; a poll that runs when the viewer opens the broadcast shows.
 */
@RunWith(AndroidStartRunner.class)
public class ViewerMenusTest {
    /**
     * The one video the server serves: active, id v1, with user details whose network user id is
     * n1 and whose social network has a name; the contests test expects n1 in the streamer's
     * contest path, and the spotlight test expects the network name and n1 in the spotlight's
     * destination.
     */
    private static final String VIDEO = "{\"__type\":\"Object\",\"className\":\"SNSVideo\",\"objectId\":\"v1\",\"isActive\":true,"
            + "\"userDetails\":{\"__type\":\"Object\",\"className\":\"SNSUserDetails\",\"objectId\":\"d1\",\"firstName\":\"Ann\",\"networkUserId\":\"n1\","
            + "\"socialNetwork\":{\"__type\":\"Object\",\"className\":\"SNSSocialNetwork\",\"objectId\":\"s1\",\"socialNetworkName\":\"flurv\"},"
            + "\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u1\"}}}";
    /**
     * A copy-on-write list, because the server thread appends while test threads stream over it;
     * each entry is "METHOD path body", so tests match the method and path with startsWith and the
     * body with endsWith.
     */
    private static final List<String> requests = new CopyOnWriteArrayList<>(); // the REST requests, with their bodies
    private static final Realtime realtime = new Realtime();
    /**
     * Used as the HTTP status of the spotlight PUT; the spotlight test sets 200 and then 503
     * before each use.
     */
    private static volatile int spotlightAnswer; // the code of the server's answer to a spotlight's use
    /**
     * When true, the broadcast's metadata lists a running poll p2 with the options Tea and Coffee.
     */
    private static volatile boolean runningPoll;
    private static volatile boolean contests; // whether the config places the contests (the streamer's and the viewer's own)
    /**
     * The first handler answers named functions: LiveTab.watched gets the first say, so the video
     * is served; badge settings carry vipTier 2, which the VIP test reads back as TIER_2; any
     * other function gets an empty result list.
     */
    private static final LocalServer server = LocalServer.forLive((function, body) -> {
        MockResponse watched = LiveTab.watched(function, VIDEO);
        if (function.equals("sns-profile:getBadgeSettings")) return new MockResponse().setBody("{\"result\":{\"badge\":true,\"entrance\":false,\"vipTier\":2}}");
        return watched != null ? watched : new MockResponse().setBody("{\"result\":[]}");
    }, null, request -> {
        String path = request.getPath();
        // Realtime paths are answered before the request is logged, so realtime traffic never
        // shows up in requests.
        if (realtime.answer(path) != null) return realtime.answer(path);
        requests.add(request.getMethod() + " " + path + " " + request.getBody().readUtf8());
        // The config sorts the overflow as items, guest, vip, which the overflow test finds as the
        // menu's three children in that order; it enables guest, spotlight and the overflow
        // button's animation, adds the contests block only when contests is true, and points asset
        // URLs at this server.
        if (path.startsWith("/sns/api/config")) {
            return new MockResponse().setBody("{\"viewersOverflow\":{\"sortOrder\":[\"items\",\"guest\",\"vip\"]},\"live\":{\"guest\":{\"enabled\":true},\"spotlight\":{\"enabled\":true},\"broadcast\":{\"overflowMenuButtonAnimationEnabled\":true}},"
                    + (contests ? "\"contests\":{\"enabled\":true,\"viewerPlacementEnabled\":true,\"viewerContestPlacementEnabled\":true}," : "")
                    + "\"consumables\":{\"assetsBaseUrl\":\"" + System.getProperty(BaseConstants.SERVER_URL_PROPERTY) + "assets/\"}}");
        }
        if (path.startsWith("/sns/api/contests/users/")) { // the user's running contest (a streamers' or a viewers'), in which it stands third
            // The regex copies the userType query value into the contest, so the streamer's and
            // the viewer's requests each get a contest of their own type; position 3 is what the
            // contests test finds as "Common number format: 3", and the end time lies far ahead so
            // the contest stays active.
            return new MockResponse().setBody("{\"items\":[{\"position\":3,\"diamondsToNextPosition\":20,\"contest\":{\"id\":\"k1\",\"name\":\"Spring\",\"startTime\":0,"
                    + "\"userType\":\"" + path.replaceAll(".*userType=(\\w+).*", "$1") + "\","
                    + "\"endTime\":4000000000000,\"state\":\"active\",\"details\":{\"awards\":[],\"timeLeftToShowTimer\":0,\"streamMinStartPosition\":10,"
                    + "\"style\":{\"winners\":3}}}}]}");
        }
        // Two spotlights, spot and spot2, held 4 and 2 times by the inventory; the spotlight test
        // picks the row shown as "X quantity: 4", so its PUT must carry productId spot.
        if (path.startsWith("/sns/api/live/item/catalog")) return new MockResponse().setBody("{\"nextCursor\":null,\"items\":[" + spotlight("spot") + "," + spotlight("spot2") + "]}");
        if (path.startsWith("/sns/api/inventory/users/me")) return new MockResponse().setBody("{\"items\":[{\"sku\":\"sku-spot\",\"quantity\":4},{\"sku\":\"sku-spot2\",\"quantity\":2}]}");
        // The status comes from spotlightAnswer while the body stays the same, so only the code
        // tells success from maintenance.
        if (path.startsWith("/sns/api/spotlights/spotlights/")) return new MockResponse().setResponseCode(spotlightAnswer).setBody("{\"orderId\":\"o1\",\"status\":\"ok\"}");
        if (path.startsWith("/sns/api/economy/balances/")) return new MockResponse().setBody("{\"balance\":100,\"currency\":\"points\"}");
        if (path.endsWith("/polls/products")) { // the free vote
            return new MockResponse().setBody("[{\"id\":\"free\",\"purchase\":{\"price\":0,\"currency\":\"points\"},\"exchange\":{\"price\":1,\"currency\":\"diamonds\"}}]");
        }
        // Every vote on poll p1 is refused with 429 and VOTES_EXCEEDED, which the poll test
        // expects to surface as the free vote exceeded toast.
        if (path.contains("/polls/p1/votes/")) return new MockResponse().setResponseCode(429).setBody("{\"type\":\"VOTES_EXCEEDED\"}");
        if (path.equals("/sns/api/levels/definitions")) return new MockResponse().setBody("{\"streamer\":{\"groups\":[],\"levels\":[]},\"viewer\":{\"groups\":[],\"levels\":[]}}");
        if (path.equals("/sns/api/video-metadata/broadcast/v1")) { // the broadcast's features: a poll runs in it, or none
            return new MockResponse().setBody("{\"broadcast\":{},\"features\":[" + (runningPoll ? "{\"type\":\"polls\",\"payload\":{\"id\":\"p2\",\"title\":\"Which drink?\",\"diamondsPerVote\":1,"
                    + "\"options\":[{\"id\":\"o1\",\"name\":\"Tea\",\"score\":3},{\"id\":\"o2\",\"name\":\"Coffee\",\"score\":1}]}}" : "") + "]}");
        }
        return null;
    });
    /** A spotlight of the catalog's items tab. */
    private static String spotlight(String id) {
        // Each spotlight's sku is "sku-" plus its id, matching the inventory entries; it is a
        // viewer item with a spotlight details type and a duration of 600.
        return "{\"id\":\"" + id + "\",\"sku\":\"sku-" + id + "\",\"name\":\"" + id + "\",\"categories\":[\"item\"],\"categoryType\":\"viewer\","
                + "\"purchase\":{\"price\":10,\"currency\":\"credits\"},\"exchange\":{\"price\":1,\"currency\":\"diamonds\"},\"details\":{\"type\":\"spotlight\",\"duration\":600}}";
    }
    @BeforeClass public static void startServer() throws Exception { server.start(); }
    @AfterClass public static void stopServer() throws Exception { server.stop(); }
    private final BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();

    /**
     * Resets the log and the switches, so a request or a poll from an earlier test cannot satisfy
     * a later one.
     */
    @Before public void clear() { requests.clear(); runningPoll = false; contests = false; }

    @Test
    public void theStreamersContestsAndTheViewersOwnShowWhereTheConfigPlacesThem() {
        // Set before opening the screen, because the config is fetched when the broadcast loads.
        contests = true;
        LiveBroadcastActivity screen = LiveTab.watch(app, "v1", () -> "requests: " + requests);
        for (int id : new int[] {R.id.sns_contests_container, R.id.sns_viewer_contests_container}) { // the streamer's over the video, the viewer's in its buttons
            ViewGroup container = screen.findViewById(id);
            // Each container holds exactly one contest view.
            Await.until(() -> container.getChildCount() == 1, () -> "no contests in " + app.getResources().getResourceEntryName(id) + "; requests: " + requests);
            Await.until(() -> ShownText.on(container, "Common number format: 3"), () -> "the server's contest, third, not shown in " // the preview shows the position
                    + app.getResources().getResourceEntryName(id) + "; requests: " + requests);
        }
        // The streamer's contest is asked for by the broadcaster's network user id with userType
        // streamer, the viewer's own by "me" with userType viewer.
        Await.until(() -> requests.stream().anyMatch(r -> r.matches("GET /sns/api/contests/users/[^?]*n1\\?userType=streamer.*"))
                && requests.stream().anyMatch(r -> r.startsWith("GET /sns/api/contests/users/me?userType=viewer")), () -> "requests: " + requests);
    }

    @Test
    public void theOverflowOffersTheItemsTheGuestRequestAndTheVipSettingsInTheServersOrder() {
        LiveBroadcastActivity screen = LiveTab.watch(app, "v1", () -> "requests: " + requests);
        View overflow = screen.findViewById(R.id.overflowMenuBtn);
        Await.until(overflow::isShown, () -> "no overflow button; requests: " + requests);
        // The button must already pulse once before the click, so the later check proves that
        // opening the menu starts no second pulse.
        Await.until(() -> pulses(overflow) == 1, () -> "the overflow button does not pulse for the menu's new items");
        overflow.performClick();
        ViewGroup menu = screen.findViewById(R.id.viewerOverflowMenu);
        Await.until(() -> menu.isShown() && menu.getChildCount() == 3 && menu.getChildAt(0).isShown() && menu.getChildAt(1).isShown() && menu.getChildAt(2).isShown(),
                () -> "menu shown: " + menu.isShown() + ", items: " + ShownText.find(menu, "Items btn") + ", guest: " + ShownText.find(menu, "Guest btn")
                        + ", children " + menu.getChildCount() + "; requests: " + requests);
        assertEquals(1, pulses(overflow)); // the menu opened, its button pulses no more
        assertEquals(R.id.itemsBtn, menu.getChildAt(0).getId()); // the server's order
        assertEquals(R.id.guestBtn, menu.getChildAt(1).getId());
        assertEquals("Items", ((TextView) menu.getChildAt(0)).getText().toString()); // their labels, not the layout's placeholders
        assertEquals("Guest", ((TextView) menu.getChildAt(1)).getText().toString());
        assertEquals(R.id.vipBtn, menu.getChildAt(2).getId());

        menu.getChildAt(2).performClick(); // the VIP settings open with the server's
        Await.until(() -> vipSettings(screen) != null, () -> "no VIP settings; requests: " + requests);
        // The dialog's arguments carry the settings built from the badge settings, whose vipTier 2
        // appears as TIER_2.
        String settings = String.valueOf(vipSettings(screen).requireArguments().get("VipSettingsFragment.ARG_VIP_SETTINGS"));
        assertTrue(settings, settings.contains("TIER_2")); // the server's tier
        assertEquals("v1", vipSettings(screen).requireArguments().getString("VipSettingsFragment.ARG_BROADCAST_ID"));

        LiveBroadcastActivity again = LiveTab.watch(app, "v1", () -> "requests: " + requests); // the menu was opened: a later broadcast's button does not pulse
        ViewGroup menuAgain = again.findViewById(R.id.viewerOverflowMenu);
        Await.until(() -> menuAgain.getChildCount() == 3 && again.findViewById(R.id.overflowMenuBtn).isShown(), () -> "no overflow menu; requests: " + requests);
        // Idles a further second, so that a pulse started with delay would be counted by the check
        // below.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(0, pulses(again.findViewById(R.id.overflowMenuBtn)));
    }

    /** The pulses started on the overflow button (each pulse plays its own animation a few times). */
    private static long pulses(View overflow) {
        // Counts distinct animation objects, so one pulse that replays the same animation three
        // times still counts as 1.
        return Shadows.shadowOf(overflow).getAnimations().stream().distinct().count();
    }

    private static Fragment vipSettings(LiveBroadcastActivity screen) {
        // Idling first commits pending fragment transactions; the dialog is looked up in each top
        // fragment's child manager, and the result is null when none holds it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().getFragments().stream().map(f -> f.getChildFragmentManager().findFragmentByTag("VipSettingsDialogFragment"))
                .filter(Objects::nonNull).findFirst().orElse(null);
    }

    @Test
    public void aSpotlightUsedFromTheOverflowsItemsReachesTheServer() {
        LiveBroadcastActivity screen = LiveTab.watch(app, "v1", () -> "requests: " + requests);
        Await.until(() -> "v1".equals(ShadowRtcEngine.joinedChannel()), () -> "not joined; requests: " + requests); // the broadcast is loaded
        View overflow = screen.findViewById(R.id.overflowMenuBtn);
        Await.until(overflow::isShown, () -> "no overflow button; requests: " + requests);
        overflow.performClick();
        Await.until(() -> screen.findViewById(R.id.itemsBtn).isShown(), () -> "no items button");
        screen.findViewById(R.id.itemsBtn).performClick();
        // Idles so the items sheet's transaction is committed before the lookup below.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment items = screen.getSupportFragmentManager().getFragments().stream()
                .map(f -> f.getChildFragmentManager().findFragmentByTag("sns.live.items")).filter(Objects::nonNull).findFirst().orElse(null);
        assertNotNull("no items sheet", items);
        Await.until(() -> ShownText.find(items.requireView(), "X quantity: 4") != null, () -> "no spotlight listed; requests: " + requests);
        assertEquals(app.getString(R.string.purchase), ((TextView) items.requireView().findViewById(R.id.sns_items_buy_btn)).getText().toString());
        assertFalse(ShownText.on(items.requireView(), "Consumables feedback label")); // no boost runs: no boost feedback
        for (int answer : new int[] {200, 503}) { // then the server is in maintenance
            spotlightAnswer = answer;
            View spotlight = ShownText.find(items.requireView(), "X quantity: 4");
            while (!spotlight.hasOnClickListeners()) spotlight = (View) spotlight.getParent();
            spotlight.performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // get() fails the test at once if the use dialog was not added to the items sheet.
            Fragment use = items.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ConsumablesUseSpotlightDialogFragment).findFirst().get();
            View useBtn = use.requireView().findViewById(R.id.sns_consumables_use_spotlight_btn_use);
            Await.until(useBtn::isShown, () -> "no use button");
            useBtn.performClick();
            Await.until(() -> !use.isAdded(), () -> "the sheet stays; requests: " + requests); // closed once the server answered
        }
        // Exactly two PUTs, one per answer, each with product spot, a destination built from the
        // video's network name and n1, and broadcast v1.
        assertEquals(requests.toString(), 2, requests.stream().filter(r -> r.startsWith("PUT /sns/api/spotlights/spotlights/")
                && r.endsWith("{\"productId\":\"spot\",\"destination\":\"flurv:user:n1\",\"broadcastId\":\"v1\"}")).count());
        // The latest toast comes from the 503 answer, so it must be the maintenance message.
        assertEquals(app.getString(R.string.sns_video_calling_maintenance_error_dialog_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theViewerButtonsShowTheJoinButtonOfTheBroadcastsMode() {
        LiveBroadcastActivity screen = LiveTab.watch(app, "v1", () -> "requests: " + requests);
        ViewGroup buttons = screen.findViewById(R.id.sns_viewer_buttons_container);
        Await.until(() -> buttons.getChildCount() > 0 && buttons.isShown(), () -> "no viewer buttons");
        assertEquals(R.id.sns_viewer_contests_container, buttons.getChildAt(0).getId()); // the app's buttons, contests first
        assertFalse(buttons.findViewById(R.id.sns_free_gift_view).isShown()); // among them, hidden with no free gift offered
        assertNull(buttons.findViewById(R.id.sns_next_date_join_view));

        // A provider with the screen as owner returns the screen's own view model, so mode updates
        // here reach its buttons.
        BroadcastViewModel broadcast = new ViewModelProvider(screen).get(BroadcastViewModel.class);
        Await.until(() -> "v1".equals(ShadowRtcEngine.joinedChannel()), () -> "not joined"); // the screen has taken the viewed broadcast, which sets the mode once
        broadcast.updateBroadcastMode(BroadcastMode.NextDate.INSTANCE); // the broadcast turns to a next date game
        // The next date join view becomes the first button.
        Await.until(() -> buttons.getChildAt(0).getId() == R.id.sns_next_date_join_view, () -> "first: " + buttons.getChildAt(0));
        broadcast.updateBroadcastMode(BroadcastMode.NextGuest.INSTANCE);
        Await.until(() -> buttons.getChildAt(0).getId() == R.id.sns_next_guest_join_btn_view, () -> "first: " + buttons.getChildAt(0));
        // Switching modes replaces the next date view instead of adding beside it.
        assertNull(buttons.findViewById(R.id.sns_next_date_join_view));
    }

    @Test
    public void theViewerVotesOnTheBroadcastsPoll() {
        LiveBroadcastActivity screen = LiveTab.watch(app, "v1", () -> "requests: " + requests);
        Await.until(() -> "v1".equals(ShadowRtcEngine.joinedChannel()), () -> "not joined; requests: " + requests); // the broadcast is loaded
        // The pollCreated message goes out on the broadcast's metadata channel, and the test waits
        // until the poll view shows its option Dogs.
        realtime.publishUntil("/broadcasts/v1/metadata", "{\"application\":\"polls\",\"type\":\"pollCreated\",\"poll\":{\"id\":\"p1\",\"title\":\"Cats or dogs?\","
                + "\"diamondsPerVote\":1,\"options\":[{\"id\":\"o1\",\"name\":\"Cats\",\"score\":2},{\"id\":\"o2\",\"name\":\"Dogs\",\"score\":1}]}}",
                () -> ShownText.on(screen.findViewById(R.id.sns_poll_view), "Dogs"), () -> "requests: " + requests);
        // Option a is index 0, and the vote is paid with the free product from /polls/products, so
        // the body must be optionIndex 0 with productId free.
        screen.findViewById(R.id.sns_poll_option_a).performClick();
        Await.until(() -> requests.stream().anyMatch(r -> r.startsWith("PUT ") && r.contains("/polls/p1/votes/")), () -> "no vote; requests: " + requests);
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.startsWith("PUT ") && r.contains("/polls/p1/votes/") && r.endsWith("{\"optionIndex\":0,\"productId\":\"free\"}")));
        // the server counts the viewer's free votes: this one is one too many
        Await.until(() -> Shadows.shadowOf(app).getShownToasts().stream()
                        .anyMatch(toast -> toast.getView() != null && "Polls free vote exceeded".contentEquals(((TextView) toast.getView().findViewById(R.id.sns_toast_text)).getText())),
                () -> "toasts: " + Shadows.shadowOf(app).getShownToasts().size() + ", last: " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aViewerWhoOpensTheBroadcastSeesThePollThatRunsInIt() {
        // Set before opening, so the metadata fetched on load already lists poll p2.
        runningPoll = true;
        LiveBroadcastActivity screen = LiveTab.watch(app, "v1", () -> "requests: " + requests);
        View poll = screen.findViewById(R.id.sns_poll_view);
        Await.until(() -> ShownText.on(poll, "Tea") && ShownText.on(poll, "Coffee"), () -> "requests: " + requests); // no realtime message
    }
}
