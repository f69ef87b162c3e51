/*
 * One LocalServer.forLive serves two kinds of traffic. Cloud function calls are kept in calls, by
 * function name. REST requests are logged with method, path and body in requests, and answered by
 * path prefix, with the more specific prefixes first. Before each test the flags are reset and a
 * session started. A test sets failing or boostAnswer first, then goes through tapRow, which opens
 * the LIVE tab's tools menu and taps a row by its position among the six the config lists. Helpers
 * carry on from that row to the screen it opens, and tests wait on views, requests or calls before
 * asserting.
 */
package io.wondrous.sns.toolsmenu;

import static org.junit.Assert.*;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.belranix.android.live.VideoCallActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.utils.login.LoginManager;
import com.flurv.android.R;
import androidx.appcompat.widget.SwitchCompat;
import com.belranix.android.BaseConstants;
import io.wondrous.sns.challenges.bottomsheet.ChallengesBottomSheetDialogFragment;
import io.wondrous.sns.consumables.ConsumablesDialogFragment;
import io.wondrous.sns.consumables.mysterybox.ConsumablesUseMysteryBoxDialogFragment;
import io.wondrous.sns.consumables.useboost.ConsumablesUseBoostDialogFragment;
import io.wondrous.sns.feed2.LiveFeedNavigationFragment;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import sns.vip.settings.VipSettingsDialogFragment;
import sns.vip.settings.VipSettingsFragment;
import io.wondrous.sns.nextdate.dateshistory.DatesFragment;
import sns.live.subs.subscriptions.MyStreamerSubscriptionsActivity;
import sns.live.subs.settings.emoji.SubsSettingsEditEmojiFragment;
import sns.live.subs.settings.note.SubsSettingsEditNoteFragment;
import sns.live.subs.tools.StreamerSubToolsActivity;
import com.google.android.material.tabs.TabLayout;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import android.content.Intent;
import org.robolectric.Robolectric;
import okhttp3.mockwebserver.MockResponse;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LiveTab;
import testsupport.LocalServer;
import testsupport.OnlineDevice;
import testsupport.ShownText;

/**
 * The screens the feed's tools menu opens from its rows: next date's "my dates" (shown while next date is on), the
 * past dates the server lists, by name, the error state on a failed read, and a date's video call to a user the server says is busy; "my subscriptions", the streamers the
 * server lists as subscribed to, by their profiles' names, and the empty state when it lists none; "items", the consumables
 * the inventory holds (the error state while the catalog is in maintenance), a boost and a mystery box used from them ordered from the server (the box's dialog shows what the server says was won); the VIP row, a VIP user's
 * settings, whose badge toggle is saved on the server (and again after the server refused a save); "subscriptions" (shown while the config turns streamer subscriptions on and the
 * inventory holds its key), the streamer's subscribers the server lists and the settings tab's values (a failed emojis save says so, until the screen is turned); "challenges" (shown while
 * the config turns challenges on), the user's challenges of the server's catalog with their progress.
 */
@RunWith(AndroidStartRunner.class)
public class ToolsMenuScreensTest {

    /**
     * The user ids "u1" and "u2" come from here; the video-call test looks for "u1" in the call
     * request.
     */
    private static String date(String id, String name) {
        return "{\"gameId\":\"g" + id + "\",\"createdDate\":1600000000,\"status\":\"accepted\",\"user\":{\"userId\":\"u" + id
                + "\",\"networkUserId\":\"n" + id + "\",\"firstName\":\"" + name + "\",\"images\":[],\"age\":30}}";
    }
    /**
     * The current user's profile, answered for every /sns/api/profiles/ path other than batch and
     * inside the broadcaster metadata.
     */
    private static final String ME = "{\"userId\":\"u0\",\"network\":\"flurv\",\"networkUserId\":\"n0\",\"firstName\":\"Me\"}";
    /**
     * expiresAt is 4,000,000,000,000 ms, far in the future, and duration 2,592,000 s is 30 days.
     * The streamer id ends in "n" + id, the networkUserId the batch profiles answer for that user.
     */
    private static String sub(String id) {
        return "{\"type\":\"streamer\",\"sku\":\"s" + id + "\",\"streamerId\":\"flurv:user:n" + id + "\",\"expiresAt\":4000000000000,\"canceled\":false,"
                + "\"renewable\":true,\"duration\":2592000}";
    }
    private static String subscriber(String id, String name) {
        return "{\"id\":\"u" + id + "\",\"subscription\":{\"createdAt\":1600000000000,\"expiresAt\":4000000000000},\"profile\":{\"id\":\"u" + id
                + "\",\"firstName\":\"" + name + "\",\"images\":[]}}";
    }
    /** A consumable of the catalog ("boost", "spotlight" or "mysteryBox" by its details), in the items tab. */
    private static String item(String id, String details) {
        // Every item has the same prices and category; its sku "sku-" + id is what INVENTORY's
        // quantities refer to.
        return "{\"id\":\"" + id + "\",\"sku\":\"sku-" + id + "\",\"name\":\"" + id + "\",\"categories\":[\"item\"],\"categoryType\":\"viewer\","
                + "\"purchase\":{\"price\":10,\"currency\":\"credits\"},\"exchange\":{\"price\":1,\"currency\":\"diamonds\"},\"details\":" + details + "}";
    }
    /** An outcome of the mystery box, which awards {@code amount} of the gift {@code sku}. */
    private static String option(String sku, String name, int amount) {
        // weight equals amount, so the Kiss option weighs 3 and awards 3. The mystery-box test
        // expects "Kiss, 3".
        return "{\"id\":\"" + sku + "\",\"name\":\"" + name + "\",\"weight\":" + amount + ",\"thumbnailName\":\"" + sku + ".png\","
                + "\"awards\":[{\"type\":\"product\",\"sku\":\"" + sku + "\",\"amount\":" + amount + "}]}";
    }
    /**
     * Three items: a single-use timed boost, a 600-second spotlight and a box with two outcomes.
     */
    private static final String CATALOG = "{\"nextCursor\":null,\"items\":[" + item("boost", "{\"type\":\"boost\",\"boostType\":\"timed\",\"multiUse\":false}") + ","
            + item("spot", "{\"type\":\"spotlight\",\"duration\":600}") + "," + item("box", "{\"type\":\"mysteryBox\",\"options\":["
            + option("rose", "Rose", 1) + "," + option("kiss", "Kiss", 3) + "]}") + "]}";
    /** What the user holds: 3 boosts, 4 spotlights, 5 mystery boxes, VIP tier 2 and the streamer subscriptions' key. */
    private static final String INVENTORY = "{\"items\":[{\"sku\":\"sku-boost\",\"quantity\":3},{\"sku\":\"sku-spot\",\"quantity\":4},"
            + "{\"sku\":\"sku-box\",\"quantity\":5},{\"sku\":\"vip-tier-2\",\"quantity\":1},{\"sku\":\"subs.streamer\",\"quantity\":1}]}";
    /**
     * "@" is a placeholder that the levels answer replaces with "s" or "v", giving ids s1, s2 and
     * v1, v2. The second level needs 100 points.
     */
    private static final String LEVELS = "{\"groups\":[],\"levels\":[{\"id\":\"@1\",\"name\":\"@1\",\"shortName\":\"1\",\"pointsRequired\":0,\"groupId\":\"g\"},"
            + "{\"id\":\"@2\",\"name\":\"@2\",\"shortName\":\"2\",\"pointsRequired\":100,\"groupId\":\"g\"}]}";
    /** A streamer's challenge of the catalog, done when {@code amount} is reached. */
    private static String challenge(String id, String name, int amount) {
        // endTime 4,000,000,000 lies far in the future, so both challenges stay open.
        return "{\"id\":\"" + id + "\",\"sku\":\"sku-" + id + "\",\"name\":\"" + name + "\",\"group\":\"streamer\",\"completionAmount\":" + amount
                + ",\"endTime\":4000000000,\"onboarding\":false,\"purchase\":{\"price\":0,\"currency\":\"credits\"},\"exchange\":{\"price\":10,\"currency\":\"diamonds\"},"
                + "\"prizeName\":\"Rose\",\"autoClaim\":false}";
    }
    /**
     * One flag changes several answers. The badge save is refused (400), the item catalog answers
     * 503, and the dates and subscribers answer 500. The settings PATCH answers 500, and the
     * user's subscription list comes back empty.
     */
    private static volatile boolean failing;
    /**
     * Reset to 200 before each test; the maintenance test sets 503.
     */
    private static volatile int boostAnswer; // the code of the server's answer to a boost's use
    /**
     * A later call to the same function overwrites the stored body. Tests remove a key to wait for
     * a fresh call.
     */
    private static final Map<String, String> calls = new ConcurrentHashMap<>(); // body by cloud function
    private static final List<String> requests = new CopyOnWriteArrayList<>(); // the REST requests, with their bodies
    private static final LocalServer server = LocalServer.forLive((function, body) -> {
        calls.put(function, body);
        // The refusal is checked before the normal answers: HTTP 400 with an error code of 141.
        if (failing && function.equals("sns-profile:setBadgeSettings")) return new MockResponse().setResponseCode(400).setBody("{\"code\":141,\"error\":\"refused\"}");
        // setBadgeSettings echoes the sent settings back as its result. Any sns-video:get function
        // gets an empty broadcast page, and every other function an empty array.
        return new MockResponse().setBody(function.equals("sns-profile:getLifetimeDiamonds") ? "{\"result\":120}"
            : function.equals("sns-profile:getBadgeSettings") ? "{\"result\":{\"entrance\":true,\"badge\":true}}"
            : function.equals("sns-profile:setBadgeSettings") ? "{\"result\":" + body + "}"
            : function.startsWith("sns-video:get")
            ? "{\"result\":{\"more\":false,\"score\":\"0\",\"broadcasts\":[],\"metadata\":{\"broadcasts\":[]}}}" : "{\"result\":[]}");
    }, null, request -> {
        String path = request.getPath();
        // The body is read once, here, for the log; the requests log is what awaitRequest
        // searches.
        if (path.startsWith("/sns/api/")) requests.add(request.getMethod() + " " + path + " " + request.getBody().readUtf8());
        if (path.startsWith("/sns/api/live/item/catalog")) {
            return failing ? new MockResponse().setResponseCode(503).setBody("{}") : new MockResponse().setBody(CATALOG); // 503: in maintenance
        }
        if (path.startsWith("/sns/api/live/orders/boosts/")) {
            // Only the status comes from boostAnswer; the body is the same either way.
            return new MockResponse().setResponseCode(boostAnswer).setBody("{\"productId\":\"boost\",\"count\":1}");
        }
        if (path.startsWith("/sns/api/live/orders/mystery-box/")) {
            // The server names "kiss" as won, the option worth 3, which the box's dialog must
            // show.
            return new MockResponse().setBody("{\"winningIds\":[\"kiss\"]}");
        }
        if (path.startsWith("/sns/api/levels/definitions")) { // a level each for the streamer and the viewer
            return new MockResponse().setBody("{\"streamer\":" + LEVELS.replace("@", "s") + ",\"viewer\":" + LEVELS.replace("@", "v") + "}");
        }
        if (path.startsWith("/sns/api/levels/user/me")) { // no boost running
            return new MockResponse().setBody("{\"streamer\":{\"totalPoints\":5,\"levelId\":\"s1\",\"activeBoosts\":[]},"
                    + "\"viewer\":{\"totalPoints\":5,\"levelId\":\"v1\",\"activeBoosts\":[]}}");
        }
        if (path.startsWith("/sns/api/inventory/vip/status")) {
            // An amount of 500 against thresholds 100, 400, 1000 and 5000 lies between the second
            // and third.
            return new MockResponse().setBody("{\"amount\":500,\"thresholds\":{\"1\":100,\"2\":400,\"3\":1000,\"4\":5000}}");
        }
        if (path.startsWith("/sns/api/next-date/history-dates")) {
            return failing ? new MockResponse().setResponseCode(500).setBody("{}") : new MockResponse().setBody("{\"dates\":["
                    + date("1", "Ann") + "," + date("2", "Bea") + "],\"metadata\":{\"nextCursor\":null}}");
        }
        if (path.startsWith("/sns/api/challenges/catalog")) {
            // Two challenges, done at 3 and at 50.
            return new MockResponse().setBody("{\"items\":[" + challenge("c1", "Go live 3 times", 3) + "," + challenge("c2", "Get 50 diamonds", 50) + "],\"nextCursor\":null}");
        }
        // Progress 1 of 3 and 20 of 50, so the second bar reads 20 × 100 / 50 = 40.
        if (path.startsWith("/sns/api/challenges/progress/")) { // the user's progress on both
            return new MockResponse().setBody("{\"items\":[{\"challengeId\":\"c1\",\"progressAmount\":1,\"status\":\"active\"},"
                    + "{\"challengeId\":\"c2\",\"progressAmount\":20,\"status\":\"active\"}]}");
        }
        // Must precede the general /sns/api/subscriptions branch, which would otherwise catch this
        // path.
        if (path.startsWith("/sns/api/subscriptions/streamers/subscribers")) {
            if (failing) return new MockResponse().setResponseCode(500).setBody("{}");
            return new MockResponse().setBody("{\"items\":[" + subscriber("3", "Cid") + "," + subscriber("4", "Dee") + "],\"total\":2,\"nextCursor\":null}");
        }
        if (path.startsWith("/sns/api/subscriptions/streamers/settings")) {
            // Only PATCH fails, so the settings still load while failing is set. emojisLimit 3 and
            // noteLengthLimit 100 are the limits the editors get.
            if (failing && request.getMethod().equals("PATCH")) return new MockResponse().setResponseCode(500).setBody("{}");
            return new MockResponse().setBody("{\"themeId\":\"t1\",\"emojis\":\"*\",\"groupName\":\"Fan club\",\"note\":\"Thanks\",\"heartEmoji\":null,"
                    + "\"config\":{\"chatColor\":{\"columns\":2,\"options\":[{\"id\":\"t1\",\"light\":{\"surface\":\"#ffffff\",\"onSurface\":\"#000000\"}}]},"
                    + "\"emojisLimit\":3,\"emojisCooldownSeconds\":60,\"groupNameCooldownSeconds\":60,\"groupNameLengthLimit\":20,\"noteLengthLimit\":100}}");
        }
        // Catches the remaining subscriptions paths, including the user's own list. While failing,
        // the list is empty, which gives the empty-state test its empty list.
        if (path.startsWith("/sns/api/subscriptions")) {
            return new MockResponse().setBody("{\"items\":[" + (failing ? "" : sub("1") + "," + sub("2")) + "]}");
        }
        // Names u1 "Ann" and u2 "Bob", the names the my-subscriptions rows show. The branch must
        // come before the generic /sns/api/profiles/ one.
        if (path.startsWith("/sns/api/profiles/batch")) {
            return new MockResponse().setBody("[{\"status\":200,\"body\":{\"userId\":\"u1\",\"network\":\"flurv\",\"networkUserId\":\"n1\",\"firstName\":\"Ann\"}},"
                    + "{\"status\":200,\"body\":{\"userId\":\"u2\",\"network\":\"flurv\",\"networkUserId\":\"n2\",\"firstName\":\"Bob\"}}]");
        }
        // The order of toolsMenu.items fixes the row positions the constants below use. The
        // video-call POST answers 409, and the assets base URL is built from the server URL system
        // property.
        return path.startsWith("/sns/api/config") ? new MockResponse().setBody(
                "{\"live\":{\"toolsMenu\":{\"enabled\":true,\"items\":[\"myDates\",\"mySubscriptions\",\"subscriptions\",\"items\",\"vipStatus\",\"challenges\"]},\"spotlight\":{\"enabled\":true},"
                + "\"subscriptions\":{\"enabled\":true,\"subscribableKeyName\":\"subs.streamer\"}},"
                + "\"nextDate\":{\"enabled\":true},\"challenges\":{\"enabled\":true},\"videoCalling\":{\"enabled\":true,\"allowOutgoingCalls\":true},\"consumables\":{\"assetsBaseUrl\":\"" + System.getProperty(BaseConstants.SERVER_URL_PROPERTY) + "assets/\"}}")
                : path.startsWith("/sns/api/video-call/call") ? new MockResponse().setResponseCode(409).setBody("{}") // busy
                : path.startsWith("/sns/api/economy/balances/") ? new MockResponse().setBody("{\"balance\":120,\"currency\":\"credits\"}")
                : path.startsWith("/sns/api/inventory/users/me") ? new MockResponse().setBody(INVENTORY)
                : path.startsWith("/sns/api/profiles/") ? new MockResponse().setBody(ME)
                : path.startsWith("/sns/api/video-metadata/profile/") ? new MockResponse().setBody("{\"broadcaster\":{\"result\":" + ME + "}}")
                : null;
    });

    @BeforeClass public static void startServer() throws Exception { server.start(); }
    @AfterClass public static void stopServer() throws Exception { server.stop(); }
    private final BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();

    /**
     * Every shared flag and record is reset because they are static and outlive each test.
     */
    @Before public void logIn() {
        failing = false;
        boostAnswer = 200;
        calls.clear();
        requests.clear();
        OnlineDevice.connect();
        LoginManager.startSession(app, "session-1");
    }

    /**
     * Row positions, matching the order of the config's toolsMenu items.
     */
    private static final int MY_DATES = 0, MY_SUBSCRIPTIONS = 1, SUBSCRIPTIONS = 2, ITEMS = 3, VIP = 4, CHALLENGES = 5;

    /** Taps the tools menu's row at {@code position} on the LIVE tab; gives the menu. */
    private ToolsMenuDialogFragment tapRow(int position) {
        Fragment feed = LiveTab.open(app, () -> "no feed");
        View tools = feed.requireView().findViewById(R.id.sns_fab_tools_container);
        Await.until(tools::isShown, () -> "no tools button");
        tools.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ToolsMenuDialogFragment menu = feed.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveFeedNavigationFragment).findFirst().get().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ToolsMenuDialogFragment).map(f -> (ToolsMenuDialogFragment) f).findFirst().get();
        RecyclerView rows = menu.requireView().findViewById(R.id.sns_tools_menu_items);
        // Waits for all six rows and for the requested position to be bound, so the click below
        // hits a real row view.
        Await.until(() -> rows.isShown() && rows.getAdapter().getItemCount() == 6 && rows.findViewHolderForAdapterPosition(position) != null,
                () -> "rows: " + rows.getChildCount() + " of " + rows.getAdapter().getItemCount() + ", shown " + rows.isShown());
        // Only the first four rows are checked against their label strings.
        if (position < VIP) {
            int label = new int[] {R.string.sns_live_tools_menu_my_dates, R.string.sns_live_tools_menu_my_subscriptions,
                R.string.sns_live_tools_menu_subscriptions, R.string.sns_live_tools_menu_items}[position];
            assertEquals(app.getString(label), ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(android.R.id.text1)).getText().toString());
        }
        // the challenges' claim button pulses without end: frames then run only as a test moves the clock
        ShadowChoreographer.setPaused(position == CHALLENGES);
        // The click's work is posted, so the looper is idled before the menu is returned.
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    /** The dates screen the tools menu's "my dates" row opens. */
    private View openMyDates() {
        ToolsMenuDialogFragment menu = tapRow(MY_DATES);
        // The sheet sits in the menu's child manager under DatesFragment's simple name, and the
        // DatesFragment itself is a child of that sheet.
        Fragment sheet = menu.getChildFragmentManager().findFragmentByTag(DatesFragment.class.getSimpleName());
        assertNotNull("no my dates sheet", sheet);
        // Waits until that inner DatesFragment has a view, so requireView below does not throw.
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
    public void aVideoCallToABusyDateShowsTheBusyMessage() {
        View dates = openMyDates();
        RecyclerView list = dates.findViewById(R.id.sns_next_date_dates_recycler_view);
        Await.until(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sns_next_date_video_button).isShown(), () -> "no video button");
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sns_next_date_video_button).performClick();
        // The call screen's intent is read from the application's shadow rather than the menu
        // activity's.
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(VideoCallActivity.class.getName(), started.getComponent().getClassName());
        VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class, started).setup().get();
        Fragment screen = call.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The dialog tagged "video_call:error" is added to the call screen's child manager after
        // the server's 409.
        Await.until(() -> screen.getChildFragmentManager().findFragmentByTag("video_call:error") != null, () -> "no message; " + requests);
        // The call request's body must name u1, the first date's user.
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.startsWith("POST /sns/api/video-call/call/") && r.contains("u1")));
        TextView message = ((DialogFragment) screen.getChildFragmentManager().findFragmentByTag("video_call:error")).getDialog().findViewById(android.R.id.message);
        // The busy string formatted with an empty argument is a prefix of the shown message,
        // whichever name fills the argument there.
        assertTrue(message.getText().toString(), message.getText().toString().startsWith(app.getString(R.string.sns_video_calling_busy, "")));
    }

    @Test
    public void aFailedReadShowsTheErrorState() {
        // Set before the dates are read, so the history request answers 500.
        failing = true;
        View dates = openMyDates();
        Await.until(() -> ShownText.on(dates, "Msv error generic"), () -> "no error state");
        assertFalse(dates.findViewById(R.id.sns_next_date_dates_recycler_view).isShown());
    }

    /** The screen the tools menu's "my subscriptions" row starts. */
    private Activity openMySubscriptions() {
        ToolsMenuDialogFragment menu = tapRow(MY_SUBSCRIPTIONS);
        // The screen is an activity, so its intent is taken from the menu's activity and built by
        // hand.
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

    /** The consumables menu the tools menu's "items" row opens, once it shows the item held {@code quantity} times. */
    private Fragment openItems(String quantity) {
        // The items menu sits in the menu's child manager, tagged with ConsumablesDialogFragment's
        // simple name.
        Fragment items = tapRow(ITEMS).getChildFragmentManager().findFragmentByTag(ConsumablesDialogFragment.class.getSimpleName());
        assertNotNull("no items menu", items);
        // "X quantity: 3" belongs to the boost, held 3 times. Once it shows, the inventory and the
        // catalog have both been answered and joined.
        Await.until(() -> ShownText.find(items.requireView(), "X quantity: " + quantity) != null, () -> "items not listed; " + requests);
        return items;
    }

    /** Taps the item shown {@code quantity} times in the menu; gives the {@code dialog} it opens. */
    private Fragment useItem(String quantity, Class<? extends Fragment> dialog) {
        Fragment items = openItems(quantity);
        View item = ShownText.find(items.requireView(), "X quantity: " + quantity);
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        View tap = item;
        // A one-element array so the lambda can update the last tap time; starting at 0 makes the
        // first check tap at once.
        long[] last = {0};
        // a tap before the menu knows the user's running boosts (from the levels answer) opens nothing: tapped again, as a user would
        Await.until(() -> {
            boolean open = items.getChildFragmentManager().getFragments().stream().anyMatch(dialog::isInstance);
            // Taps at most once every 500 ms while the dialog is absent, and stops tapping as soon
            // as it appears.
            if (!open && System.currentTimeMillis() - last[0] > 500) {
                last[0] = System.currentTimeMillis();
                tap.performClick();
            }
            // Returns only once the dialog is resumed, so its view is ready for the caller.
            return open && items.getChildFragmentManager().getFragments().stream().anyMatch(f -> dialog.isInstance(f) && f.isResumed());
        }, () -> "no " + dialog.getSimpleName() + "; " + requests);
        return items.getChildFragmentManager().getFragments().stream().filter(dialog::isInstance).findFirst().get();
    }

    /**
     * Gives the first logged request with that prefix, body included, after waiting for one to
     * arrive.
     */
    private String awaitRequest(String prefix) {
        Await.until(() -> requests.stream().anyMatch(r -> r.startsWith(prefix)), () -> "no " + prefix + "; " + requests);
        return requests.stream().filter(r -> r.startsWith(prefix)).findFirst().get();
    }

    @Test
    public void theItemsRowListsTheItemsTheInventoryHolds() {
        Fragment items = openItems("3");
        assertFalse(items.requireView().findViewById(R.id.sns_tabs).isShown()); // one tab: no tab row
        // The spotlight, held 4 times, and the box, held 5 times, are listed too.
        assertNotNull(ShownText.find(items.requireView(), "X quantity: 4"));
        assertNotNull(ShownText.find(items.requireView(), "X quantity: 5"));
    }

    @Test
    public void itemsInMaintenanceShowTheErrorState() {
        failing = true;
        // No quantity is awaited here, since the failing catalog never lists any items.
        Fragment items = tapRow(ITEMS).getChildFragmentManager().findFragmentByTag(ConsumablesDialogFragment.class.getSimpleName());
        Await.until(() -> ShownText.on(items.requireView(), "Msv error generic"), () -> "no error state; " + requests);
    }

    @Test
    public void aBoostUsedFromTheItemsIsOrdered() {
        Fragment use = useItem("3", ConsumablesUseBoostDialogFragment.class);
        use.requireView().findViewById(R.id.sns_consumables_use_boost_btn_use).performClick();
        // The boost order's logged line must carry the boost's productId in its body.
        String order = awaitRequest("PUT /sns/api/live/orders/boosts/");
        assertTrue(order, order.contains("\"productId\":\"boost\""));
    }

    @Test
    public void aBoostUsedWhileTheServerIsInMaintenanceSaysSo() {
        // The boost order answers 503, as the catalog does in maintenance.
        boostAnswer = 503;
        Fragment use = useItem("3", ConsumablesUseBoostDialogFragment.class);
        use.requireView().findViewById(R.id.sns_consumables_use_boost_btn_use).performClick();
        awaitRequest("PUT /sns/api/live/orders/boosts/");
        // The same maintenance message is expected as a toast once the 503 comes back.
        String maintenance = app.getString(R.string.sns_video_calling_maintenance_error_dialog_message);
        Await.until(() -> maintenance.equals(ShadowToast.getTextOfLatestToast()), () -> "toast: " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMysteryBoxOpenedFromTheItemsIsOrdered() {
        Fragment use = useItem("5", ConsumablesUseMysteryBoxDialogFragment.class);
        View box = use.requireView().findViewById(R.id.sns_consumables_mystery_box_lottie_click_view);
        Await.until(box::hasOnClickListeners, () -> "the box is not ready; " + requests); // once its animation is loaded
        box.performClick();
        String order = awaitRequest("PUT /sns/api/live/orders/mystery-box/");
        // The body sent is exactly the box's productId, the catalog id "box".
        assertTrue(order, order.endsWith("{\"productId\":\"box\"}"));
        TextView won = use.requireView().findViewById(R.id.sns_consumables_use_mystery_box_you_won_description); // the option the server names
        Await.until(() -> won.getText().toString().endsWith(" Kiss, 3"), () -> "won: " + won.getText()); // its name and amount
    }

    /** The VIP settings the tools menu's VIP row opens, once they show the badge toggle on. */
    private View openVipSettings() {
        ToolsMenuDialogFragment menu = tapRow(VIP);
        // Unlike the other sheets, the VIP dialog is found in the menu's parent manager.
        Fragment dialog = menu.getParentFragmentManager().findFragmentByTag(VipSettingsDialogFragment.class.getSimpleName());
        assertNotNull("no VIP settings", dialog);
        Await.until(() -> dialog.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof VipSettingsFragment && f.getView() != null));
        View settings = dialog.getChildFragmentManager().getFragments().get(0).requireView();
        SwitchCompat badge = settings.findViewById(R.id.sns_vip_settings_badge_switch);
        // The badge starts on because getBadgeSettings answers badge true.
        Await.until(() -> badge.isShown() && badge.isChecked(), () -> "no badge toggle; " + calls.keySet());
        return settings;
    }

    @Test
    public void theVipRowShowsTheVipSettingsAndAToggleIsSaved() {
        View settings = openVipSettings();
        SwitchCompat badge = settings.findViewById(R.id.sns_vip_settings_badge_switch);
        assertFalse(settings.findViewById(R.id.sns_non_vip_settings_header_container).isShown());
        assertTrue(settings.findViewById(R.id.sns_vip_settings_header_badge_rank_container).isShown());
        // the config shows no progress and no expiration: no progress (days left, countdown), badge info or expiration shows
        for (int id : new int[] {R.id.sns_vip_progress_container, R.id.sns_vip_badge_info_text, R.id.sns_vip_header_expiration_text}) {
            assertFalse(settings.findViewById(id).isShown());
        }
        // The tap turns the badge off, so the saved body must hold badge false.
        badge.performClick();
        Await.until(() -> calls.containsKey("sns-profile:setBadgeSettings"), () -> "not saved; " + calls.keySet());
        assertTrue(calls.get("sns-profile:setBadgeSettings"), calls.get("sns-profile:setBadgeSettings").contains("\"badge\":false"));
    }

    @Test
    public void aBadgeSaveTheServerRefusedIsSentAgainOnTheNextTap() {
        // The first save is refused with a 400.
        failing = true;
        SwitchCompat badge = openVipSettings().findViewById(R.id.sns_vip_settings_badge_switch);
        badge.performClick();
        Await.until(() -> calls.containsKey("sns-profile:setBadgeSettings"), () -> "not saved; " + calls.keySet());
        // Removed so the wait below sees only a call made after the refusal.
        calls.remove("sns-profile:setBadgeSettings");
        failing = false;
        // Starts from now, so the first retap comes 500 ms after the refusal is in.
        long[] last = {System.currentTimeMillis()};
        // tapped again (and again) once the refusal is in, as a user would
        Await.until(() -> {
            if (System.currentTimeMillis() - last[0] > 500) {
                last[0] = System.currentTimeMillis();
                // Each tap flips the toggle; taps continue every 500 ms until any new save reaches
                // the server.
                badge.performClick();
            }
            return calls.containsKey("sns-profile:setBadgeSettings");
        }, () -> "a tap after the refusal is not saved; " + calls.keySet());
    }

    @Test
    public void theSubscriptionsRowShowsTheSubscribersAndTheSettings() {
        ToolsMenuDialogFragment menu = tapRow(SUBSCRIPTIONS);
        Intent started = Shadows.shadowOf(menu.requireActivity()).getNextStartedActivity();
        assertEquals(StreamerSubToolsActivity.class.getName(), started.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(StreamerSubToolsActivity.class, started).setup().get();
        // The list view may not exist until the tab's content is inflated, so it is looked up
        // inside the wait.
        Await.until(() -> screen.findViewById(R.id.sns_subscribers_list_rv) != null
                && ((RecyclerView) screen.findViewById(R.id.sns_subscribers_list_rv)).findViewHolderForAdapterPosition(0) != null, () -> "subscribers not listed");
        RecyclerView subscribers = screen.findViewById(R.id.sns_subscribers_list_rv);
        assertEquals(2, subscribers.getAdapter().getItemCount());
        assertEquals("Cid", ((TextView) subscribers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sns_subscriber_name)).getText().toString());
        assertTrue(subscribers.isShown());

        TabLayout tabs = screen.findViewById(R.id.sns_streamer_subs_tab_layout);
        // Tab 1 is the settings tab, checked by its title before it is tapped.
        assertEquals(app.getString(R.string.sns_subs_settings), tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).view.performClick();
        // "Fan club" is the groupName from the settings answer.
        Await.until(() -> ShownText.on(screen, "Fan club"), () -> "the settings tab does not show the group name");
    }

    @Test
    public void aFailedSubscribersReadShowsTheErrorState() {
        failing = true;
        ToolsMenuDialogFragment menu = tapRow(SUBSCRIPTIONS);
        Activity screen = Robolectric.buildActivity(StreamerSubToolsActivity.class, Shadows.shadowOf(menu.requireActivity()).getNextStartedActivity()).setup().get();
        Await.until(() -> ShownText.on(screen, "Msv error generic"), () -> "no error state");
    }

    /** The settings tab's note, near the server's limit of 100 and with emojis before the selection, takes a replacement within it whole. */
    @Test
    public void aNoteSelectionAfterEmojisIsReplacedWholeWithinTheLimit() {
        ToolsMenuDialogFragment menu = tapRow(SUBSCRIPTIONS);
        FragmentActivity screen = Robolectric.buildActivity(StreamerSubToolsActivity.class, Shadows.shadowOf(menu.requireActivity()).getNextStartedActivity()).setup().get();
        settingsRow(screen, app.getString(R.string.sns_streamer_subs_settings_note)).performClick();
        EditText[] field = {null};
        Await.until(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            field[0] = noteField(screen);
            // Waits until the field shows the server's note and carries one input filter.
            return field[0] != null && "Thanks".equals(field[0].getText().toString()) && field[0].getFilters().length == 1;
        }, () -> "the note editor shows no note");
        String emojis = "\uD83D\uDE00".repeat(50); // 50 graphemes of 2 chars
        // 50 two-char graphemes and 48 letters: 148 chars and 98 graphemes, under the limit of
        // 100.
        field[0].setText(emojis + "a".repeat(48));
        field[0].getText().replace(146, 148, "bcd"); // the last two letters selected and typed over: 99 graphemes
        // Whole means 46 letters and "bcd" remain: 149 chars and 99 graphemes, none cut off.
        assertEquals(emojis + "a".repeat(46) + "bcd", field[0].getText().toString());
    }

    /** A save of the settings tab's emojis that the server fails says so; the message goes with the editor's view when the screen is turned. */
    @Test
    public void aFailedEmojisSaveSaysSoAndTheMessageGoesWhenTheScreenIsTurned() {
        ToolsMenuDialogFragment menu = tapRow(SUBSCRIPTIONS);
        ActivityController<StreamerSubToolsActivity> tools = Robolectric.buildActivity(StreamerSubToolsActivity.class,
                Shadows.shadowOf(menu.requireActivity()).getNextStartedActivity()).setup();
        FragmentActivity screen = tools.get();
        settingsRow(screen, app.getString(R.string.sns_streamer_subs_settings_emoji)).performClick();
        View[] editor = {null};
        Await.until(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            editor[0] = allFragments(screen.getSupportFragmentManager()).filter(f -> f instanceof SubsSettingsEditEmojiFragment && f.getView() != null)
                    .map(Fragment::requireView).findFirst().orElse(null);
            // "*" is the emojis value the settings answer holds, so the editor has loaded.
            return editor[0] != null && "*".equals(((EditText) editor[0].findViewById(R.id.sns_subs_edit_input_edittext)).getText().toString());
        }, () -> "the emojis editor shows no emojis");
        ((EditText) editor[0].findViewById(R.id.sns_subs_edit_input_edittext)).setText("\uD83D\uDE00");
        android.view.Menu save = ((androidx.appcompat.widget.Toolbar) editor[0].findViewById(R.id.toolbar)).getMenu();
        // Save enables only after the edit is handled, so the looper is idled inside the wait.
        Await.until(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            return save.findItem(R.id.sns_subs_settings_save).isEnabled();
        }, () -> "save stays disabled");
        save.performIdentifierAction(R.id.sns_subs_settings_save, 0);
        // The save first asks for confirmation in a dialog.
        Await.until(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        }, () -> "no confirmation");
        // Turned on only now, so the reads above succeed and only the confirmed PATCH fails.
        failing = true;
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String wrong = app.getString(R.string.sns_something_went_wrong_error);
        // The error message appears in a new dialog whose message view must show the generic error
        // text.
        Await.until(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            return ShadowDialog.getLatestDialog().isShowing() && message != null && wrong.contentEquals(message.getText());
        }, () -> "no message; " + requests);
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.startsWith("PATCH /sns/api/subscriptions/streamers/settings")));
        // Kept so its state can be checked after the activity is recreated.
        Dialog message = ShadowDialog.getLatestDialog();
        // Recreating the activity stands for turning the screen; the old dialog must not stay
        // shown.
        tools.recreate();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(message.isShowing());
    }

    /** The row titled {@code title} of the settings tab, which is opened. */
    private static View settingsRow(FragmentActivity screen, String title) {
        ((TabLayout) screen.findViewById(R.id.sns_streamer_subs_tab_layout)).getTabAt(1).view.performClick();
        // After the settings tab is tapped, scans the laid-out rows for a matching title; only
        // rows currently attached are checked.
        View[] row = {null};
        Await.until(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            RecyclerView rows = screen.findViewById(R.id.sns_subs_settings_recycler);
            for (int i = 0; rows != null && i < rows.getChildCount(); i++)
                if (title.equals(((TextView) rows.getChildAt(i).findViewById(R.id.sns_subs_settings_item_title)).getText().toString())) row[0] = rows.getChildAt(i);
            return row[0] != null;
        }, () -> "no row " + title);
        return row[0];
    }

    /** The note editor's field, once its dialog is up. */
    private static EditText noteField(FragmentActivity screen) {
        // Searches every nested child manager, since the note editor's fragment sits below the
        // settings tab's.
        return allFragments(screen.getSupportFragmentManager()).filter(f -> f instanceof SubsSettingsEditNoteFragment && f.getView() != null)
                .map(f -> f.requireView().<EditText>findViewById(R.id.sns_subs_edit_input_edittext)).findFirst().orElse(null);
    }

    /**
     * Depth first: each fragment comes before all fragments in its own child manager.
     */
    private static java.util.stream.Stream<Fragment> allFragments(FragmentManager fragments) {
        return fragments.getFragments().stream().flatMap(f -> java.util.stream.Stream.concat(java.util.stream.Stream.of(f), allFragments(f.getChildFragmentManager())));
    }

    /** The row at {@code position} of the challenges list in {@code sheet} (once it lists two), scrolled to. */
    private static View challengeRow(Fragment sheet, int position) {
        // With the choreographer paused, frames run only as the clock moves, so each check
        // advances it 50 ms.
        View[] row = {null};
        Await.until(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // frames (and the claim button's pulse) run as the clock moves
            RecyclerView list = sheet.getView() == null ? null : sheet.requireView().findViewById(R.id.sns_challenges_recycler_view);
            // Waits until both challenges are listed, then scrolls so the requested row is bound.
            if (list == null || !list.isShown() || list.getAdapter().getItemCount() != 2) return false;
            list.scrollToPosition(position);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return (row[0] = holder == null ? null : holder.itemView) != null;
        }, () -> "challenge " + position + " not listed; " + requests);
        return row[0];
    }

    @Test
    public void theChallengesRowListsTheUsersChallenges() {
        // The challenges sheet is added to the menu's child manager under its class's simple name.
        FragmentManager dialogs = tapRow(CHALLENGES).getChildFragmentManager();
        String tag = ChallengesBottomSheetDialogFragment.class.getSimpleName();
        Await.until(() -> dialogs.findFragmentByTag(tag) != null, () -> "no challenges sheet");
        Fragment sheet = dialogs.findFragmentByTag(tag);
        assertEquals("Go live 3 times", ((TextView) challengeRow(sheet, 0).findViewById(R.id.challenge_view_title)).getText().toString());
        View second = challengeRow(sheet, 1);
        assertEquals("Get 50 diamonds", ((TextView) second.findViewById(R.id.challenge_view_title)).getText().toString());
        assertEquals(40, ((ProgressBar) second.findViewById(R.id.challenge_view_progress_bar)).getProgress()); // 20 of 50
    }
}
