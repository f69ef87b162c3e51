package com.belranix.android.live;

import static org.junit.Assert.*;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.utils.login.LoginManager;
import com.meetme.broadcast.BroadcastService;
import com.meetme.broadcast.VideoStreamer;
import com.meetme.broadcast.render.RemoteViewKey;
import com.meetme.broadcast.render.ViewKeyKt;
import io.wondrous.sns.economy.VideoCallGiftMenuDialogFragment;
import io.wondrous.sns.levels.grantxp.ViewerGrantedXpDialogFragment;
import io.wondrous.sns.levels.view.LevelChangedView;
import io.wondrous.sns.livebonus.view.LiveBonusReceivedView;
import io.wondrous.sns.videocalling.VideoCallFragment;
import java.util.*;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.regex.*;
import java.util.stream.IntStream;
import okhttp3.*;
import okhttp3.mockwebserver.MockResponse;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import sns.core.R;
import testsupport.*;

/**
 * What the server's realtime socket tells a user who watches a broadcast. An incoming video call: its card shows the
 * caller; Answer opens the call screen, which answers the call on the server, joins its channel on the video engine
 * (its stand-in), tells the server, and shows the caller's name and video; the caller's leave message closes it, its end
 * button leaves the call on the server (the broadcast then plays again), and a gift sent in it is ordered for the caller. A level-up of the viewer: its
 * animation shows over the broadcast, with the rewards unlocked. The streamer's level: its badge in the header; its level-up
 * plays over the broadcast, then the badge is the new level's and the points that the viewer got for it show in a dialog
 * (which says so and closes when the server fails to give the streamer's profile).
 * A user's spotlight of the streamer: it shows in the header, and its user image opens the user's mini profile.
 */
@RunWith(AndroidStartRunner.class)
public class WatchBroadcastRealtimeTest {
    private static final String CALL = "{\"channelName\":\"call-1\",\"callerId\":\"flurv:7\",\"calleeId\":\"flurv:8\",\"streamClientId\":{\"caller\":7,\"callee\":8}";
    /** The requests to the live API (not Parse's), as method and path. */
    private static final Queue<String> requests = new ConcurrentLinkedQueue<>();
    /** Whether the server refuses the user's answer to the call (a 500). */
    private static volatile boolean refuseAnswer;
    /** Whether the user's inventory holds the first VIP tier. */
    private static volatile boolean vip;
    /** Whether the streamer's second level names a level-up animation that the server lacks (a 404). */
    private static volatile boolean noAnimation;
    /** Whether the server fails to give the streamer's profile (a 500). */
    private static volatile boolean noStreamerProfile;
    private static final Pattern TOPIC = Pattern.compile("\"channel\":\"([^\"]*/(call_notifications|levels|user|promotions|inventory)(/[^\"]*)?)\"");
    /** What the server publishes on the user's calls channel (a call and the caller's leave), on the user's levels channel, and on the streamer's channel. */
    private static final String CALLING = "{\"application\":\"videocall\",\"type\":\"call\",\"payload\":" + CALL + ",\"state\":\"dialing\"}}",
            LEFT = CALLING.replace("\"call\"", "\"leave\"").replace("dialing", "ended"),
            LEVEL_UP = "{\"application\":\"levels\",\"type\":\"viewer.level-changed\",\"newLevelId\":\"l3\",\"previousLevelId\":\"l1\"}",
            STREAMER_UP = LEVEL_UP.replace("viewer", "streamer").replace("l3", "s2").replace("l1", "s1"),
            AWARD = "{\"application\":\"levels\",\"type\":\"viewer.xp-changed\",\"newPoints\":150,\"previousPoints\":100,\"reference\":\"levels-streamer-level-up-award\"}",
            SPOTLIGHT = "{\"application\":\"spotlights\",\"type\":\"streamer.score-increased\",\"rank\":3,\"scoreIncrement\":40,"
                    + "\"spotlightRequester\":{\"networkUserId\":\"flurv:7\",\"fullName\":\"Cal Doe\",\"userImageUrl\":null}}",
            LIVE_BONUS = "{\"application\":\"promotions\",\"type\":\"rewardPromotion\",\"reward\":{\"amount\":40,\"currency\":\"points\"},"
                    + "\"balances\":[{\"currency\":\"points\",\"balance\":140}]}";

    /** A level-up animation of one second, its "ending" marker at its middle. */
    private static final String ANIMATION = "{\"v\":\"5.5.0\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":10,\"h\":10,\"layers\":[],"
            + "\"markers\":[{\"tm\":15,\"cm\":\"ending\",\"dr\":0}]}";

    /** The user's channels subscribed to on the realtime socket, by kind (calls, levels or a user's), and the socket. */
    private static final Map<String, String> channels = new java.util.concurrent.ConcurrentHashMap<>();
    private static volatile WebSocket socket;
    /** The realtime socket: it accepts the connection and notes the channels subscribed to. */
    private static final WebSocketListener realtime = new WebSocketListener() {
        @Override public void onOpen(WebSocket socket, Response response) {
            WatchBroadcastRealtimeTest.socket = socket;
            socket.send("{\"type\":\"connection\",\"result\":\"established\"}");
        }
        @Override public void onMessage(WebSocket socket, String text) {
            Matcher topic = TOPIC.matcher(text);
            if (text.contains("\"subscribe\"") && topic.find()) channels.put(topic.group(2), topic.group(1));
        }
    };

    /** While the user watches, the server publishes {@code message} on the user's channel of {@code kind} (again each second until {@code shown}). */
    private static void publishUntil(String kind, String message, java.util.function.BooleanSupplier shown, String what) {
        long[] next = {0};
        Await.until(() -> {
            if (shown.getAsBoolean()) return true;
            if (channels.containsKey(kind) && System.currentTimeMillis() >= next[0]) {
                socket.send("{\"type\":\"publish\",\"topic\":\"" + channels.get(kind) + "\",\"message\":" + message + "}");
                next[0] = System.currentTimeMillis() + 1000;
            }
            return false;
        }, () -> "no " + what + "; channels: " + channels + "; requests: " + requests);
    }

    private static final String VIDEO = "{\"__type\":\"Object\",\"className\":\"SNSVideo\",\"objectId\":\"v1\",\"isActive\":true,"
            + "\"userDetails\":{\"__type\":\"Object\",\"className\":\"SNSUserDetails\",\"objectId\":\"d1\",\"firstName\":\"Ann\",\"networkUserId\":\"n1\","
            + "\"socialNetwork\":{\"__type\":\"Object\",\"className\":\"SNSSocialNetwork\",\"objectId\":\"s1\",\"socialNetworkName\":\"flurv\"},"
            + "\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u1\"}}}";

    private static final LocalServer server = LocalServer.forLive((function, body) -> {
        MockResponse watched = LiveTab.watched(function, VIDEO);
        // the mini profile of Cal (flurv:7), the user who spotlights the streamer
        if (function.equals("sns-profile:getMiniProfile") && body.contains("\"userId\":\"flurv:7\"")) return new MockResponse().setBody("{\"result\":{\"userDetails\":"
                + VIDEO.substring(VIDEO.indexOf("{", 1), VIDEO.length() - 1).replace("Ann", "Cal").replace("n1", "7") + "}}");
        return watched != null ? watched : new MockResponse().setBody("{\"result\":[]}");
    }, null, request -> {
        String path = request.getPath();
        if (path.startsWith("/sns/realtime")) return new MockResponse().withWebSocketUpgrade(realtime);
        requests.add(request.getMethod() + " " + path + " " + request.getBody().readUtf8());
        if (path.startsWith("/sns/api/config")) return new MockResponse().setBody("{\"levels\":{\"assetBaseUrl\":\""
                + request.getRequestUrl().resolve("/levels/") + "\",\"viewer\":{\"enabled\":true},\"streamer\":{\"enabled\":true}},"
                + "\"gifts\":{\"tabs\":{\"live\":[\"popular\"]},\"categories\":{\"popular\":[\"love\"]}},"
                + "\"live\":{\"spotlight\":{\"enabled\":true,\"spotlightPlacementPillEnabled\":true,\"scoreIncreasedTooltip\":{\"enabled\":true,\"showTimeSeconds\":1}},\"vipNotification\":{\"enabled\":true}}}");
        if (path.equals("/sns/api/levels/definitions")) return new MockResponse().setBody("{\"streamer\":{\"groups\":[],\"levels\":[" + level("s", 1, 0) + "," + level("s", 2, 100).replace("ups2", noAnimation ? "lost2" : "ups2") + "]},\"viewer\":{\"groups\":"
                + "[{\"id\":\"g1\",\"text\":\"Rookies\",\"color\":\"#3949AB\"}],\"levels\":[" + level("l", 1, 0) + "," + level("l", 2, 100) + "," + level("l", 3, 300) + "]}}");
        if (path.startsWith("/sns/api/levels/user/")) return new MockResponse().setBody("{\"streamer\":{\"totalPoints\":50,\"levelId\":\"s1\",\"activeBoosts\":[]}}");
        if (path.endsWith("/ups2")) return new MockResponse().setBody(ANIMATION); // the streamer's level-up animation, to its ending
        if (noStreamerProfile && path.startsWith("/sns/api/profiles/")) return new MockResponse().setResponseCode(500).setBody("{}");
        if (path.matches("/sns/api/profiles/flurv:user:n1(\\?.*)?")) return new MockResponse().setBody("{\"userId\":\"flurv:user:n1\",\"network\":\"flurv\",\"networkUserId\":\"n1\",\"firstName\":\"Ann\",\"official\":false}"); // the streamer's
        if (path.matches("/sns/api/profiles/flurv:(user:)?7(\\?.*)?")) return new MockResponse().setBody("{\"userId\":\"flurv:7\",\"network\":\"flurv\",\"networkUserId\":\"7\",\"firstName\":\"Cal\",\"official\":false}");
        if (path.equals("/sns/api/video-call/call/call-1") && refuseAnswer && request.getMethod().equals("PATCH")) return new MockResponse().setResponseCode(500).setBody("{}");
        if (path.equals("/sns/api/video-call/call/call-1")) return new MockResponse().setBody(CALL + ",\"state\":\"accepted\",\"token\":\"t1\"}");
        if (path.startsWith("/sns/api/video-call/session/call-1/me")) return new MockResponse();
        if (path.startsWith("/sns/api/video-call/gifts/catalog")) return new MockResponse().setBody("{\"nextCursor\":null,\"items\":[" + gift("rose", 10) + "," + gift("kiss", 25) + "]}");
        if (path.startsWith("/sns/api/video-call/orders/gifts/")) return new MockResponse().setBody("{\"balances\":[{\"currency\":\"points\",\"balance\":75}]}");
        if (path.startsWith("/sns/api/economy/balances")) return new MockResponse().setBody("{\"balance\":100,\"currency\":\"points\"}");
        if (path.startsWith("/sns/api/inventory/users/")) return new MockResponse().setBody(vip ? "{\"items\":[{\"sku\":\"vip-1\",\"quantity\":1}]}" : "{\"items\":[]}");
        return path.startsWith("/sns/api/") ? new MockResponse().setBody("{}") : null;
    });
    @BeforeClass public static void startServer() throws Exception { server.start(); } // before the app reads the setting
    @AfterClass public static void stopServer() throws Exception { server.stop(); }
    private final BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();
    /** The broadcast watched, its screen's controller. */
    private ActivityController<LiveBroadcastActivity> watched;

    /** The call the server offers while the user watches: its card shows the caller, and Answer opens the call screen. */
    private VideoCallFragment openACall() {
        LiveBroadcastActivity broadcast = watchABroadcast();
        Await.until(() -> "v1".equals(ShadowRtcEngine.joinedChannel()), () -> "broadcast not joined; requests: " + requests);
        // the call screen's binding reaches the video service as Android binds it (its engine set up for the app's id)
        var video = Robolectric.buildService(BroadcastService.class, BroadcastService.newIntentForAppId(app, "YOUR_AGORA_APP_ID")).create().bind();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BroadcastService.class), video.get().new ServiceBinder());
        publishUntil("call_notifications", CALLING, () -> card(broadcast) != null && "Cal".equals(((TextView) card(broadcast).requireView()
                .findViewById(R.id.sns_video_calling_invite_card_name_text)).getText().toString()), "card");
        card(broadcast).requireView().findViewById(R.id.sns_video_calling_invite_card_accept_btn).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent started = Shadows.shadowOf(broadcast).getNextStartedActivity();
        assertEquals(VideoCallActivity.class.getName(), started.getComponent().getClassName());
        watched.pause(); // the broadcast goes behind the call screen, as on Android
        VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class, started).setup().get();
        watched.stop();
        return (VideoCallFragment) call.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** The call opened as {@link #openACall()} does, and joined. */
    private VideoCallFragment answerACall() {
        refuseAnswer = false;
        VideoCallFragment screen = openACall();
        // answered on the server, the call's channel is joined on the engine as the callee, and the server is told
        Await.until(() -> "call-1".equals(ShadowRtcEngine.joinedChannel()) && requests.stream().anyMatch(r -> r.startsWith("PUT /sns/api/video-call/session/call-1/me")),
                () -> "not joined; requests: " + requests);
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.startsWith("PATCH /sns/api/video-call/call/call-1 ") && r.contains("accepted")));
        assertEquals(8, ShadowRtcEngine.localUid());
        return screen;
    }

    @Test
    public void anAnsweredCallShowsTheCallerAndClosesWhenTheCallerLeaves() {
        VideoCallFragment screen = answerACall();
        Await.until(() -> ShownText.on(screen.requireView(), "Cal"), () -> "no name; requests: " + requests);
        ShadowRtcEngine.remoteUserJoined(7); // the caller's video
        ViewGroup video = screen.requireView().findViewById(R.id.sns_video_call_remote_video);
        Await.until(() -> video.getChildCount() == 1, () -> "no video");
        publishUntil("call_notifications", LEFT, () -> screen.requireActivity().isFinishing(), "close");
        assertNull(ShadowRtcEngine.joinedChannel());
    }

    @Test
    public void theEndButtonLeavesTheCallOnTheServerAndTheBroadcastPlaysAgain() {
        VideoCallFragment screen = answerACall();
        screen.requireView().findViewById(R.id.sns_video_call_end).performClick();
        Await.until(() -> screen.requireActivity().isFinishing(), () -> "requests: " + requests);
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.startsWith("DELETE /sns/api/video-call/session/call-1/me?reason=user")));
        // the broadcast comes back in front: its channel joined again, the streamer's video shown
        watched.restart().resume();
        Await.until(() -> "v1".equals(ShadowRtcEngine.joinedChannel()), () -> "joined " + ShadowRtcEngine.joinedChannel());
        assertEquals(new RemoteViewKey(VideoStreamer.UID_STREAMER, "v1"), ViewKeyKt.getViewKey(watched.get().findViewById(R.id.sns_broadcast_host_video)));
    }

    @Test
    public void theEndButtonClosesTheCallScreenAfterTheServerRefusesTheAnswer() {
        refuseAnswer = true;
        VideoCallFragment screen = openACall();
        Await.until(() -> screen.getChildFragmentManager().findFragmentByTag("video_call:error") != null, () -> "no error; requests: " + requests);
        assertNotEquals("call-1", ShadowRtcEngine.joinedChannel());
        screen.requireView().findViewById(R.id.sns_video_call_end).performClick();
        Await.until(() -> screen.requireActivity().isFinishing(), () -> "not closed; requests: " + requests);
    }

    @Test
    public void aGiftTappedInTheCallsGiftMenuIsOrderedForTheCaller() {
        VideoCallFragment screen = answerACall();
        screen.requireView().findViewById(R.id.sns_video_call_gifts).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        DialogFragment menu = (DialogFragment) screen.getChildFragmentManager().findFragmentByTag(VideoCallGiftMenuDialogFragment.TAG);
        Await.until(() -> ShownText.find(menu.requireView(), "25") != null, () -> "no gifts; requests: " + requests);
        View kiss = ShownText.find(menu.requireView(), "25");
        while (!kiss.hasOnClickListeners()) kiss = (View) kiss.getParent();
        kiss.performClick();
        Await.until(() -> requests.stream().anyMatch(r -> r.startsWith("PUT /sns/api/video-call/orders/gifts/")), () -> "no order; " + requests);
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.startsWith("PUT /sns/api/video-call/orders/gifts/")
                && r.endsWith("{\"productId\":\"kiss\",\"destinationUserId\":\"flurv:7\",\"destinationKey\":\"call-1\"}")));
    }

    @Test
    public void aLevelUpThatTheServerTellsOfShowsItsAnimationOverTheBroadcast() throws Exception {
        LiveBroadcastActivity broadcast = watchABroadcast();
        ViewGroup window = (ViewGroup) broadcast.getWindow().getDecorView();
        publishUntil("levels", LEVEL_UP, () -> IntStream.range(0, window.getChildCount()).anyMatch(i -> window.getChildAt(i) instanceof LevelChangedView), "level-up");
        // the rewards of the levels passed (2 and 3), one column each
        View overlay = IntStream.range(0, window.getChildCount()).mapToObj(window::getChildAt).filter(v -> v instanceof LevelChangedView).findFirst().get();
        RecyclerView rewards = overlay.findViewById(R.id.sns_level_changed_rewards);
        assertEquals(2, rewards.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) rewards.getLayoutManager()).getSpanCount());
    }

    @Test
    public void theHeaderShowsTheStreamersLevelWhoseLevelUpPlaysOverTheBroadcastAndThePointsItGrantsTheViewerShowInTheirDialog() {
        LiveBroadcastActivity broadcast = watchABroadcast();
        View badge = broadcast.findViewById(R.id.levelBadgeBtn);
        Await.until(() -> badge.isShown() && requests.stream().anyMatch(r -> r.startsWith("GET /levels/") && r.contains("/badges1.png")),
                () -> "no badge; requests: " + requests); // the image of the streamer's level (s1) that the server tells
        ViewGroup window = (ViewGroup) broadcast.getWindow().getDecorView();
        publishUntil("user", STREAMER_UP, () -> levelChange(window) != null, "streamer's level-up");
        assertEquals("Ann", ((TextView) levelChange(window).findViewById(R.id.sns_level_changed_streamer_name)).getText().toString());
        // once its animation has played, the header's badge is the new level's, and the points granted for it show in a dialog
        publishUntil("levels", AWARD, () -> {
            showAnimationWindows();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return granted(broadcast) != null;
        }, "granted points");
        Await.until(() -> requests.stream().anyMatch(r -> r.startsWith("GET /levels/") && r.contains("/badges2.png")), () -> "no new badge; " + requests);
        String points = app.getString(R.string.sns_levels_xp_format).replace("{current_value}", "50");
        Await.until(() -> ShownText.on(granted(broadcast).requireView(), points), () -> "no points; requests: " + requests);
        assertEquals(app.getString(R.string.sns_btn_ok), ((TextView) granted(broadcast).requireView().findViewById(R.id.sns_viewer_granted_xp_ok_btn)).getText().toString());
    }

    /** The points that a streamer's level-up grants, for a streamer whose profile the server fails to give: the user is told, and their dialog closes. */
    @Test
    public void thePointsDialogOfAStreamerWhoseProfileFailsSaysSoAndCloses() {
        LiveBroadcastActivity broadcast = watchABroadcast();
        View badge = broadcast.findViewById(R.id.levelBadgeBtn);
        Await.until(() -> badge.isShown() && requests.stream().anyMatch(r -> r.startsWith("GET /levels/") && r.contains("/badges1.png")),
                () -> "no badge; requests: " + requests);
        ViewGroup window = (ViewGroup) broadcast.getWindow().getDecorView();
        publishUntil("user", STREAMER_UP, () -> levelChange(window) != null, "streamer's level-up");
        noStreamerProfile = true;
        String error = app.getString(sns.common.ui.R.string.sns_error_unexpected);
        publishUntil("levels", AWARD, () -> {
            showAnimationWindows();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return error.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }, "error toast");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(granted(broadcast));
    }

    /** A streamer's level-up whose animation the server lacks: the header's badge is still the new level's. */
    @Test
    public void aStreamersLevelUpWhoseAnimationFailsStillShowsTheNewLevelInTheHeader() {
        noAnimation = true;
        LiveBroadcastActivity broadcast = watchABroadcast();
        View badge = broadcast.findViewById(R.id.levelBadgeBtn);
        Await.until(() -> badge.isShown() && requests.stream().anyMatch(r -> r.startsWith("GET /levels/") && r.contains("/badges1.png")),
                () -> "no badge; requests: " + requests);
        publishUntil("user", STREAMER_UP, () -> requests.stream().anyMatch(r -> r.startsWith("GET /levels/") && r.contains("/badges2.png")), "new badge");
    }

    /**
     * A user's spotlight of the streamer: the header's tooltip shows who and by how much the score grew; its user image
     * opens that user's mini profile, and the tooltip goes once its time is up.
     */
    @Test
    public void aSpotlightOfTheStreamerShowsInTheHeaderAndItsUserImageOpensTheirMiniProfile() {
        LiveBroadcastActivity broadcast = watchABroadcast();
        View tooltip = broadcast.findViewById(R.id.snsSpotlightScoreIncreased);
        publishUntil("user", SPOTLIGHT, () -> tooltip.isShown() && ShownText.on(tooltip, "Cal Doe"), "spotlight");
        assertTrue(ShownText.on(tooltip, app.getString(R.string.sns_spotlight_score_increased_pattern, 40))
                && ShownText.on(tooltip, app.getString(R.string.sns_spotlight_spotlighted_the_stream)));
        // the header's pill (on in the config) shows the streamer's rank
        Await.until(() -> ShownText.on(broadcast.findViewById(R.id.header), app.getString(R.string.sns_streamer_spotlight_overflowed_position_format, "3")), () -> "no rank");
        tooltip.findViewById(R.id.sns_spotlight_profile_image).performClick();
        Await.until(() -> broadcast.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof io.wondrous.sns.miniprofile.MiniProfileDialogFragment
                && f.getView() != null && ShownText.on(f.getView(), "Cal")), () -> "no mini profile; requests: " + requests);
        Await.until(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return !tooltip.isShown();
        }, () -> "the tooltip stays");
    }

    /** A frame of a kind that the app does not know (a pong) ends none of the user's channels: a spotlight told after it still shows. */
    @Test
    public void aSpotlightToldAfterAFrameOfAnUnknownKindStillShowsInTheHeader() {
        LiveBroadcastActivity broadcast = watchABroadcast();
        Await.until(() -> channels.containsKey("user"), () -> "not subscribed; requests: " + requests);
        socket.send("{\"type\":\"pong\"}");
        View tooltip = broadcast.findViewById(R.id.snsSpotlightScoreIncreased);
        publishUntil("user", SPOTLIGHT, () -> tooltip.isShown() && ShownText.on(tooltip, "Cal Doe"), "spotlight");
    }

    /**
     * The live bonus that the server pays while the user watches: its notice shows over the broadcast with the amount paid;
     * once it has faded, the chat input suggests supporting the streamer.
     */
    @Test
    public void aLiveBonusPaidWhileWatchingShowsItsAmountThenTheChatInputSuggestsSupportingTheStreamer() {
        LiveBroadcastActivity broadcast = watchABroadcast();
        ViewGroup window = (ViewGroup) broadcast.getWindow().getDecorView();
        List<View> bonuses = new ArrayList<>(); // the notices shown (each goes once it has faded)
        window.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override public void onChildViewAdded(View parent, View child) { if (child instanceof LiveBonusReceivedView) bonuses.add(child); }
            @Override public void onChildViewRemoved(View parent, View child) { }
        });
        String support = app.getString(R.string.sns_support_streamer_tooltip);
        publishUntil("promotions", LIVE_BONUS, () -> !bonuses.isEmpty() && ShownText.on(broadcast, support), "live bonus and support suggestion");
        String title = ((TextView) bonuses.get(0).findViewById(R.id.sns_live_bonus_received_title)).getText().toString();
        assertTrue(title, title.startsWith(app.getString(R.string.sns_live_bonus_received_title, 40, "")));
        assertNull(bonuses.get(0).getParent());
    }

    /** The user who reaches the first VIP tier while watching (the server tells of the inventory's change) is told of it. */
    @Test
    public void aVipTierReachedWhileWatchingIsToldOverTheBroadcast() {
        LiveBroadcastActivity broadcast = watchABroadcast();
        // the LIVE tab goes behind the broadcast, as on Android (stopped, it tells of nothing)
        for (android.app.Activity behind : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (behind instanceof LiveTabActivity) {
                InstrumentationRegistry.getInstrumentation().callActivityOnPause(behind);
                InstrumentationRegistry.getInstrumentation().callActivityOnStop(behind);
            }
        }
        Await.until(() -> requests.stream().anyMatch(r -> r.startsWith("GET /sns/api/inventory/users/")), () -> "no inventory; requests: " + requests);
        vip = true;
        publishUntil("inventory", "{\"application\":\"inventory\",\"type\":\"changed\"}",
                () -> broadcast.getSupportFragmentManager().findFragmentByTag("VipNotificationDialogFragment") != null, "VIP notification");
    }

    @Before public void noVip() { vip = false; noAnimation = false; noStreamerProfile = false; }

    /** The window manager shows the windows that the app adds for its animations (Robolectric leaves them hidden: they would not play). */
    private static void showAnimationWindows() {
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (name.startsWith("WindowAnimationsDisplay") && root.getWindowVisibility() != View.VISIBLE) org.robolectric.util.ReflectionHelpers.callInstanceMethod(
                    android.view.ViewRootImpl.class, root.getViewRootImpl(), "handleAppVisibility", org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
        }
    }

    private static View levelChange(ViewGroup window) {
        return IntStream.range(0, window.getChildCount()).mapToObj(window::getChildAt).filter(v -> v instanceof LevelChangedView).findFirst().orElse(null);
    }

    private static DialogFragment granted(LiveBroadcastActivity screen) {
        return screen.getSupportFragmentManager().getFragments().stream().map(f -> f.getChildFragmentManager().findFragmentByTag(ViewerGrantedXpDialogFragment.TAG))
                .filter(Objects::nonNull).map(DialogFragment.class::cast).findFirst().orElse(null);
    }

    /** The user watches a broadcast, tapped in the LIVE tab's feed. */
    private LiveBroadcastActivity watchABroadcast() {
        channels.clear();
        requests.clear();
        OnlineDevice.connect();
        LoginManager.startSession(app, "session-1");
        watched = LiveTab.watching(app, "v1", () -> "requests: " + requests);
        return watched.get();
    }

    private static String gift(String id, int price) {
        return "{\"id\":\"" + id + "\",\"sku\":\"sku-" + id + "\",\"name\":\"" + id.toUpperCase() + "\",\"categories\":[\"love\"],"
                + "\"purchase\":{\"price\":" + price + ",\"currency\":\"points\"},\"exchange\":{\"price\":5,\"currency\":\"diamonds\"},"
                + "\"charges\":[],\"availability\":{},\"active\":true,\"visible\":true,\"vipTier\":0,\"imageName\":\"" + id + ".png\"}";
    }

    private static String level(String kind, int n, int points) {
        return "{\"id\":\"" + kind + n + "\",\"name\":\"Level " + n + "\",\"shortName\":\"" + n + "\",\"pointsRequired\":" + points + ",\"groupId\":\"g1\","
                + "\"smallImage\":\"badge" + kind + n + ".png\",\"levelUpAnimation\":\"up" + kind + n + "\",\"rewards\":[{\"name\":\"Badge " + n + "\"}]}";
    }

    private static DialogFragment card(LiveBroadcastActivity screen) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("incoming-call:flurv:7");
    }
}
