package com.belranix.android.live;

import static org.junit.Assert.*;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belranix.android.base.BelranixApp;
import io.wondrous.sns.LiveBroadcastFragment;
import io.wondrous.sns.battles.challenges.BattlesChallengesFragment;
import io.wondrous.sns.challenges.bottomsheet.ChallengesBottomSheetDialogFragment;
import io.wondrous.sns.challenges.main.data.UserInfo;
import io.wondrous.sns.battles.start.BattlesStartDialog;
import io.wondrous.sns.battles.topfans.BattleTopFansTabFragment;
import io.wondrous.sns.economy.BattlesGiftMenuDialogFragment;
import io.wondrous.sns.ui.BattlesView;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import okhttp3.*;
import okhttp3.mockwebserver.MockResponse;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import sns.core.R;
import testsupport.*;

/**
 * Battles in a broadcast. A streamer opens the challenges from the menu bar, rejects them all, and challenges a
 * streamer from the start screen (a streamer who takes no challenges is refused); an incoming challenge counts on the
 * menu bar's button and is accepted from the list (not while the streamer's own challenge waits). A viewer of a battle sees both streamers with the server's scores
 * and round time, a streamer who mutes shows muted, the chat's gifts count and animate on their streamer's side, a top fan opens the top fans, a gift from the battle's gift menu
 * is a vote, the scores follow the server's votes, and the end shows the winner and, in the cooldown, offers a subscription to the streamer the viewer doesn't
 * subscribe to. A pending battle's loading screen ends at the round start of the server's broadcast update. A streamer's tied battle offers a rematch.
 */
@RunWith(AndroidStartRunner.class)
public class BattlesTest {
    /** The requests to the live API and to cloud functions, as method, path and body. */
    private static final Queue<String> requests = new ConcurrentLinkedQueue<>();
    private static final Pattern CHANNEL = Pattern.compile("\"channel\":\"([^\"]*)\"");
    private static final Set<String> channels = ConcurrentHashMap.newKeySet();
    /** Whether the server has the streamer's broadcast b9 in the battle (bt1, against Bea). */
    private static volatile boolean streamerInBattle;
    /** In how many seconds the round of the viewer's battle starts (negative: it started that long ago, the battle is active). */
    private static volatile int roundStartsIn;
    /** Whether the server has broadcast v1 in the battle (else it is created while the viewer watches). */
    private static volatile boolean viewerInBattle;
    private static volatile WebSocket socket;
    private static final WebSocketListener realtime = new WebSocketListener() {
        @Override public void onOpen(WebSocket socket, Response response) {
            BattlesTest.socket = socket;
            socket.send("{\"type\":\"connection\",\"result\":\"established\"}");
        }
        @Override public void onMessage(WebSocket socket, String text) {
            Matcher channel = CHANNEL.matcher(text);
            if (text.contains("\"subscribe\"") && channel.find()) channels.add(channel.group(1));
        }
    };

    private static final String ANN = profile("1", "Ann"), BEA = profile("2", "Bea");
    private static final String VIDEO = "{\"__type\":\"Object\",\"className\":\"SNSVideo\",\"objectId\":\"v1\",\"isActive\":true,"
            + "\"userDetails\":{\"__type\":\"Object\",\"className\":\"SNSUserDetails\",\"objectId\":\"d1\",\"firstName\":\"Ann\",\"networkUserId\":\"1\","
            + "\"socialNetwork\":{\"__type\":\"Object\",\"className\":\"SNSSocialNetwork\",\"objectId\":\"s1\",\"socialNetworkName\":\"flurv\"},"
            + "\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u1\"}}}";
    private static final String BROADCAST = VIDEO.replace("\"v1\"", "\"b9\"").replace("\"Ann\"", "\"Me\"");

    private static final LiveQuery liveQuery = new LiveQuery();
    private static final LocalServer server = LocalServer.forLive((function, body) -> {
        requests.add(function + " " + body);
        if (function.equals("sns-video:createBroadcast") || function.equals("sns-video:getBroadcast") && body.contains("b9")) {
            return new MockResponse().setBody("{\"result\":" + BROADCAST + "}");
        }
        MockResponse watched = LiveTab.watched(function, VIDEO);
        if (watched != null) return watched;
        switch (function) {
            case "sns-chat:getChatByName": return new MockResponse().setBody("{\"result\":{\"__type\":\"Object\",\"className\":\"SNSChat\",\"objectId\":\"c9\",\"name\":\"b9\"}}");
            case "sns-profile:getMiniProfileFromNetworkUserId": return new MockResponse().setBody("{\"result\":{\"userDetails\":{\"__type\":\"Object\","
                    + "\"className\":\"SNSUserDetails\",\"objectId\":\"d7\",\"firstName\":\"Cal\",\"networkUserId\":\"7\",\"socialNetwork\":{\"__type\":\"Object\","
                    + "\"className\":\"SNSSocialNetwork\",\"objectId\":\"s1\",\"socialNetworkName\":\"flurv\"},\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u7\"}}}}");
            default: return new MockResponse().setBody("{\"result\":[]}");
        }
    }, liveQuery, request -> {
        String path = request.getPath();
        if (path.startsWith("/sns/realtime")) return new MockResponse().withWebSocketUpgrade(realtime);
        requests.add(request.getMethod() + " " + path + " " + request.getBody().readUtf8());
        path = path.replaceFirst("^/sns/api/", "/");
        if (path.startsWith("/config")) return new MockResponse().setBody("{\"live\":{\"muteButton\":{\"enabled\":true},\"subscriptions\":{\"enabled\":true,\"subscriber\":{\"battlesCooldownPlacementEnabled\":true},"
                + "\"subscribeButtonAnimation\":{\"battlesCooldown\":{\"enabled\":true}}}},\"battles\":{\"enabled\":true,\"giftingEnabled\":true,\"canStart\":true,\"displayChallengersList\":true,\"topFansListEnabled\":true,\"canRematch\":true},"
                + "\"challenges\":{\"enabled\":true,\"battlesPlacementEnabled\":true},\"gifts\":{\"tabs\":{\"battles\":[\"popular\"],\"categories\":{\"popular\":[\"battles-vote\"]}}}}");
        // the viewer subscribes to Bea, not to Ann
        if (path.equals("/subscriptions")) return new MockResponse().setBody("{\"items\":[{\"type\":\"streamer\",\"sku\":\"subs.streamer\",\"streamerId\":\"2\",\"expiresAt\":4000000000000}]}");
        if (path.equals("/profiles/batch")) return new MockResponse().setBody("[{\"status\":200,\"body\":{\"userId\":\"2\",\"network\":\"flurv\",\"networkUserId\":\"2\",\"firstName\":\"Bea\"}}]");
        if (path.matches("/subscriptions/streamers/[12]/about")) return new MockResponse().setBody("{\"subscribable\":true,\"settings\":{\"themeId\":\"t\",\"theme\":{\"id\":\"t\",\"light\":{\"surface\":\"#ffffff\",\"onSurface\":\"#000000\"}}}}");
        if (path.equals("/battles/battles/tags")) return new MockResponse().setBody("{\"tags\":[" + tag("music", 2) + "," + tag("dance", 1) + "]}");
        if (path.startsWith("/battles/opponents")) return new MockResponse().setBody("{\"opponents\":[" + ANN + "," + BEA + "]}");
        if (path.startsWith("/battles/settings/")) return new MockResponse().setBody("{\"acceptingChallenges\":" + path.endsWith(":2") + "}");
        // Bea's challenges are all claimed
        if (path.startsWith("/challenges/catalog")) return new MockResponse().setBody("{\"items\":[{\"id\":\"c1\",\"sku\":\"sku-c1\",\"name\":\"Go live\",\"group\":\"streamer\",\"completionAmount\":3,"
                + "\"endTime\":4000000000,\"onboarding\":false,\"purchase\":{\"price\":0,\"currency\":\"credits\"},\"exchange\":{\"price\":10,\"currency\":\"diamonds\"},\"prizeName\":\"Rose\",\"autoClaim\":false}],\"nextCursor\":null}");
        if (path.startsWith("/challenges/progress/")) return new MockResponse().setBody("{\"items\":[{\"challengeId\":\"c1\",\"progressAmount\":3,\"status\":\"claimed\"}]}");
        if (path.equals("/battles/broadcast/v1") && viewerInBattle) return new MockResponse().setBody(battle());
        if (path.equals("/battles/broadcast/b9") && streamerInBattle) return new MockResponse().setBody(battle().replace("\"v1\"", "\"b9\""));
        if (path.startsWith("/battles/battles/bt1/broadcasts/")) return new MockResponse().setBody("{\"userId\":\"1\",\"amount\":70,\"items\":["
                + fan("7", "Cal", 50) + "," + fan("8", "Dee", 20) + "]}");
        if (path.startsWith("/live/gifts/catalog")) return new MockResponse().setBody("{\"nextCursor\":null,\"items\":[" + gift("rose", 10).replace("battles-vote", "premium-subscription").replace("\"active\"", "\"animationName\":\"rose.json\",\"active\"")
                + "," + gift("kiss", 25) + "]}");
        if (path.startsWith("/battles/products")) return new MockResponse().setBody("{\"nextCursor\":null,\"items\":[" + gift("rose", 10) + "," + gift("kiss", 25) + "]}");
        if (path.startsWith("/inventory/users/")) return new MockResponse().setBody("{\"items\":[]}");
        if (path.startsWith("/economy/balances")) return new MockResponse().setBody("{\"balance\":100,\"currency\":\"points\"}");
        if (path.equals("/levels/definitions")) return new MockResponse().setBody("{\"streamer\":{\"groups\":[],\"levels\":[]},\"viewer\":{\"groups\":[],\"levels\":[]}}");
        if (path.startsWith("/video-metadata/broadcast/")) return new MockResponse().setBody("{\"broadcast\":{},\"features\":[]}");
        if (path.startsWith("/battles/") && !request.getMethod().equals("GET")) return new MockResponse().setBody("{}");
        return null;
    });
    @BeforeClass public static void startServer() throws Exception { server.start(); }
    @AfterClass public static void stopServer() throws Exception { server.stop(); }
    private final BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();

    @Before public void logIn() {
        requests.clear();
        channels.clear();
        liveQuery.forget();
        streamerInBattle = false;
        viewerInBattle = true;
        roundStartsIn = -20;
    }

    @Test
    public void aStreamerRejectsTheChallengesAndChallengesAStreamerFromTheMenuBar() {
        LiveBroadcastActivity screen = goLive();
        screen.findViewById(R.id.battlesBtn).performClick();
        BattlesChallengesFragment challenges = await(screen, BattlesChallengesFragment.class);
        assertFalse(challenges.requireView().findViewById(R.id.sns_battles_challenge_rejected_message).isShown()); // no challenge cancelled
        challenges.requireView().findViewById(R.id.sns_battles_challenges_reject).performClick();
        Await.until(() -> requests.stream().anyMatch(r -> r.startsWith("DELETE /sns/api/battles/challenges ")), () -> "requests: " + requests);

        // the start screen lists the server's opponents; one takes no challenges, the other is challenged with a tag
        BattlesStartDialog start = await(screen, BattlesStartDialog.class);
        RecyclerView opponents = start.requireView().findViewById(R.id.sns_battles_start_favorites_horizontal_marquee);
        Await.until(() -> opponents.getAdapter() != null && opponents.getAdapter().getItemCount() == 2, () -> "no opponents; requests: " + requests);
        chooseTag(start, row(opponents, 0));
        Await.until(() -> app.getString(R.string.sns_battles_not_accepting_challenges).equals(ShadowToast.getTextOfLatestToast()), () -> "requests: " + requests);
        Await.until(() -> opponents.getAdapter().getItemCount() == 2 && opponents.isShown());
        chooseTag(start, row(opponents, 1));
        Await.until(() -> requests.stream().anyMatch(r -> r.startsWith("PUT /sns/api/battles/challenges/")), () -> "requests: " + requests);
        String challenge = requests.stream().filter(r -> r.startsWith("PUT /sns/api/battles/challenges/")).findFirst().get();
        assertTrue(challenge, challenge.contains("broadcastId=b9") && challenge.contains("opponentId=flurv%3Auser%3A2") && challenge.contains("tag=dance"));
        Await.until(() -> await(screen, BattlesStartDialog.class, false) == null, () -> "start screen stays");
    }

    @Test
    public void anIncomingChallengeCountsOnTheMenuBarAndIsAccepted() {
        LiveBroadcastActivity screen = goLive();
        publishUntil("/broadcasts/b9/metadata", "{\"application\":\"battles\",\"type\":\"newChallenge\",\"challengeId\":\"ch1\",\"challengerId\":\"7\","
                + "\"tag\":\"music\",\"roundDurationSeconds\":120,\"winsCount\":3}", () -> ShownText.on(screen.findViewById(R.id.battlesBtn), "1"));
        // the first challenge points at the battles button with the battles tooltip
        Await.until(() -> ShownText.on(screen.getWindow().getDecorView(), app.getString(R.string.sns_battles_tooltip)), () -> "no battles tooltip");
        screen.findViewById(R.id.battlesBtn).performClick();
        BattlesChallengesFragment challenges = await(screen, BattlesChallengesFragment.class);
        RecyclerView list = challenges.requireView().findViewById(R.id.sns_battles_challenges_rv);
        Await.until(() -> list.getAdapter().getItemCount() == 1 && row(list, 0) != null, () -> "no challenger; " + list.getAdapter().getItemCount() + " " + challenges.isAdded() + " " + ShadowToast.getTextOfLatestToast());
        assertNotNull(ShownText.find(row(list, 0), "Cal"));
        row(list, 0).findViewById(R.id.sns_challenge_accept).performClick();
        Await.until(() -> requests.stream().anyMatch(r -> r.startsWith("POST /sns/api/battles/challenges/ch1 ")), () -> "requests: " + requests);
        String accept = requests.stream().filter(r -> r.startsWith("POST /sns/api/battles/challenges/ch1 ")).findFirst().get();
        assertTrue(accept, accept.contains("broadcastId=b9"));
        Await.until(() -> ShownText.find(screen.findViewById(R.id.battlesBtn), "1") == null, () -> "the count stays");
    }

    @Test
    public void whileItsOwnChallengeWaitsAStreamersIncomingChallengeCannotBeAccepted() {
        LiveBroadcastActivity screen = goLive();
        screen.findViewById(R.id.battlesBtn).performClick();
        await(screen, BattlesChallengesFragment.class).requireView().findViewById(R.id.sns_battles_challenges_reject).performClick();
        BattlesStartDialog start = await(screen, BattlesStartDialog.class);
        RecyclerView opponents = start.requireView().findViewById(R.id.sns_battles_start_favorites_horizontal_marquee);
        Await.until(() -> opponents.getAdapter() != null && opponents.getAdapter().getItemCount() == 2, () -> "no opponents; requests: " + requests);
        chooseTag(start, row(opponents, 1));
        Await.until(() -> await(screen, BattlesStartDialog.class, false) == null, () -> "start screen stays");

        publishUntil("/broadcasts/b9/metadata", "{\"application\":\"battles\",\"type\":\"newChallenge\",\"challengeId\":\"ch1\",\"challengerId\":\"7\","
                + "\"tag\":\"music\",\"roundDurationSeconds\":120,\"winsCount\":3}", () -> ShownText.on(screen.findViewById(R.id.battlesBtn), "1"));
        screen.findViewById(R.id.battlesBtn).performClick();
        BattlesChallengesFragment challenges = await(screen, BattlesChallengesFragment.class);
        RecyclerView list = challenges.requireView().findViewById(R.id.sns_battles_challenges_rv);
        Await.until(() -> list.getAdapter().getItemCount() == 1 && row(list, 0) != null, () -> "no challenger");
        assertFalse(row(list, 0).findViewById(R.id.sns_challenge_accept).isShown());
    }

    @Test
    public void aBattleShowsBothStreamersItsTopFansAndVotesAndItsEndShowsTheWinner() {
        // a phone with 4 GB, whose year class plays the gifts' full animations
        android.app.ActivityManager.MemoryInfo memory = new android.app.ActivityManager.MemoryInfo();
        memory.totalMem = 4096L * 1024 * 1024;
        Shadows.shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        ShadowRtcEngine.remoteUserJoined(11);
        ShadowRtcEngine.remoteUserJoined(12);
        LiveBroadcastActivity screen = LiveTab.watch(app, "v1", () -> "requests: " + requests);
        BattlesView battle = screen.findViewById(R.id.sns_battles_view);
        Await.until(battle::isShown, () -> "no battle; requests: " + requests);
        assertTrue(ShownText.on(battle, "Ann") && ShownText.on(battle, "Bea"));
        assertTrue(ShownText.on(battle, "5") && ShownText.on(battle, "3"));
        String time = ((TextView) battle.findViewById(R.id.sns_battler_timer)).getText().toString();
        // about 100 s of the round are left
        assertTrue(time, java.util.stream.LongStream.range(30, 41).anyMatch(s -> time.equals(app.getString(R.string.sns_battles_timer_format, 1L, s))));
        assertTrue(hasVideo(battle, R.id.sns_battler_left_video_container) && hasVideo(battle, R.id.sns_battler_right_video_container));
        // Bea mutes her audio: the mute icon shows on her side only
        assertFalse(battle.findViewById(R.id.sns_battle_right_sound_mute_icon).isShown());
        ShadowRtcEngine.remoteUserMutedAudio(12, true);
        Await.until(() -> battle.findViewById(R.id.sns_battle_right_sound_mute_icon).isShown(), () -> "no mute icon; requests: " + requests);
        assertFalse(battle.findViewById(R.id.sns_battle_left_sound_mute_icon).isShown());

        // the chat's gifts during the battle: a repeated gift for Ann counts in her side's gift streak, Bea's gift animates on her side
        Await.until(() -> liveQuery.subscribed("SNSGiftMessage"), () -> "the chat's gifts are not followed; " + requests);
        liveQuery.push("create", "SNSGiftMessage", giftMessage("gm1", "kiss", "1"));
        liveQuery.push("create", "SNSGiftMessage", giftMessage("gm2", "kiss", "1"));
        liveQuery.push("create", "SNSGiftMessage", giftMessage("gm3", "rose", "2"));
        Await.until(() -> "x2 ".equals(multiplier(battle.findViewById(R.id.sns_battler_left_gift_streak))), () -> "no multiplier; " + requests);
        Await.until(() -> requests.stream().anyMatch(r -> r.contains("/lottie/rose.json")), () -> "no animation; " + requests);

        RecyclerView fans = battle.findViewById(R.id.sns_battler_left_top_fans);
        Await.until(() -> row(fans, 0) != null, () -> "no top fans");
        row(fans, 0).performClick();
        Await.until(() -> await(screen, BattleTopFansTabFragment.class, false) != null, () -> "no top fans list; requests: " + requests);

        // a gift for Bea from the battle's gift menu is a vote for her; the server's vote totals follow
        battle.findViewById(R.id.sns_battler_right_gift_btn).performClick();
        BattlesGiftMenuDialogFragment menu = await(screen, BattlesGiftMenuDialogFragment.class);
        Await.until(() -> ShownText.on(menu.requireView(), "25"), () -> "no gifts; requests: " + requests);
        View kiss = ShownText.find(menu.requireView(), "25");
        while (!kiss.isClickable()) kiss = (View) kiss.getParent();
        kiss.performClick();
        Await.until(() -> requests.stream().anyMatch(r -> r.startsWith("PUT /sns/api/battles/battles/bt1/votes/")), () -> "requests: " + requests);
        String vote = requests.stream().filter(r -> r.startsWith("PUT /sns/api/battles/battles/bt1/votes/")).findFirst().get();
        assertTrue(vote, vote.contains("productId=kiss") && vote.contains("userId=2"));
        publishUntil("general/broadcasts/v1/metadata", "{\"application\":\"battles\",\"type\":\"vote\",\"userId\":\"2\",\"voterId\":\"9\",\"vote\":{\"productId\":\"kiss\",\"value\":10},"
                + "\"voteTotals\":[{\"userId\":\"1\",\"total\":5},{\"userId\":\"2\",\"total\":13}]}", () -> ShownText.on(battle, "13"));

        String wins = app.getString(R.string.sns_battles_wins, 5);
        publishUntil("general/broadcasts/v1/metadata", "{\"application\":\"battles\",\"type\":\"statusUpdate\",\"tag\":\"music\",\"battleId\":\"bt1\",\"timeRemaining\":0,"
                + "\"battleEndTime\":" + (System.currentTimeMillis() / 1000 + 30) + ",\"winnerId\":\"2\",\"streamers\":[" + battler("1", 5) + "," + battler("2", 13) + "]}",
                () -> ShownText.on(battle.findViewById(R.id.sns_battler_right_header), wins));
        // in the cooldown the viewer is offered a subscription to Ann, whose button plays its animation, and none to Bea
        Await.until(() -> battle.findViewById(R.id.sns_battler_left_subscribe_btn).isShown() && battle.findViewById(R.id.sns_battler_left_subscribe_btn_animation).isShown(),
                () -> "no subscribe button; requests: " + requests);
        assertFalse(battle.findViewById(R.id.sns_battler_right_subscribe_btn).isShown());
    }

    @Test
    public void aBattlersChallengesOpenFromTheBattleViewAndABattlerWhoLeavesShowsAsEnded() {
        ShadowRtcEngine.remoteUserJoined(11);
        ShadowRtcEngine.remoteUserJoined(12);
        LiveBroadcastActivity screen = LiveTab.watch(app, "v1", () -> "requests: " + requests);
        BattlesView battle = screen.findViewById(R.id.sns_battles_view);
        View challenges = battle.findViewById(R.id.sns_battle_right_challenges_view);
        Await.until(challenges::isShown, () -> "no challenges button; requests: " + requests);
        // Bea leaves the channel: her side shows her broadcast ended
        assertFalse(battle.findViewById(R.id.sns_battler_right_end_broadcast).isShown());
        ShadowRtcEngine.remoteUserLeft(12);
        Await.until(() -> battle.findViewById(R.id.sns_battler_right_end_broadcast).isShown(), () -> "Bea's side shows no end");
        // she rejoins: her side shows her video again
        ShadowRtcEngine.remoteUserJoined(12);
        Await.until(() -> !battle.findViewById(R.id.sns_battler_right_end_broadcast).isShown() && hasVideo(battle, R.id.sns_battler_right_video_container), () -> "Bea's side stays ended");
        // her challenges open (the looper runs task by task: the sheet's animations keep an idle looper busy)
        java.util.function.BooleanSupplier beasChallenges = () -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f ->
                f instanceof ChallengesBottomSheetDialogFragment && "2".equals(((UserInfo) f.requireArguments().getParcelable("arg_user_info")).getUserId()));
        challenges.performClick();
        for (int i = 0; i < 200 && !beasChallenges.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
            screen.getSupportFragmentManager().executePendingTransactions();
        }
        assertTrue(beasChallenges.getAsBoolean());
        // all of them claimed: the sheet shows its empty state
        java.util.function.BooleanSupplier empty = () -> screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChallengesBottomSheetDialogFragment && f.getView() != null)
                .map(f -> (io.wondrous.sns.ui.views.multistateview.SnsMultiStateView) f.requireView().findViewById(R.id.challenges_main_multi_state_view))
                .anyMatch(sheet -> sheet != null && sheet.getEmptyView() != null && sheet.getEmptyView().isShown());
        for (long end = System.currentTimeMillis() + 30_000; !empty.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
            java.util.concurrent.locks.LockSupport.parkNanos(1_000_000);
        }
        assertTrue("no empty state; requests: " + requests, empty.getAsBoolean());
    }

    @Test
    public void aBattleStartingLaterShowsItsLoadingScreenAndThenStartsTheRound() {
        roundStartsIn = 3;
        // a phone with animations off counts down without them
        android.provider.Settings.Global.putFloat(app.getContentResolver(), android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        ShadowRtcEngine.remoteUserJoined(11);
        ShadowRtcEngine.remoteUserJoined(12);
        LiveBroadcastActivity screen = LiveTab.watch(app, "v1", () -> "requests: " + requests);
        BattlesView battle = screen.findViewById(R.id.sns_battles_view);
        Await.until(() -> ShownText.on(battle, app.getString(R.string.sns_battles_loading_get_ready_viewer)), () -> "no loading screen; requests: " + requests);
        TextView timer = battle.findViewById(R.id.sns_battler_timer);
        assertEquals(app.getString(R.string.sns_battles_timer_format, 2L, 0L), timer.getText().toString());
        // the countdown ends: the loading screen goes and the round's timer runs
        Await.until(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return !ShownText.on(battle, app.getString(R.string.sns_battles_loading_get_ready_viewer))
                    && java.util.stream.LongStream.range(50, 60).anyMatch(t -> timer.getText().toString().equals(app.getString(R.string.sns_battles_timer_format, 1L, t)));
        }, () -> "timer: " + timer.getText());
        // the round started: the viewer can vote
        assertTrue(battle.findViewById(R.id.sns_battler_left_gift_btn).isShown() && battle.findViewById(R.id.sns_battler_right_gift_btn).isShown());
    }

    @Test
    public void aBattleCreatedWhileWatchingCountsDownToTheBroadcastUpdatesStart() {
        viewerInBattle = false;
        android.provider.Settings.Global.putFloat(app.getContentResolver(), android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        LiveBroadcastActivity screen = LiveTab.watch(app, "v1", () -> "requests: " + requests);
        BattlesView battle = screen.findViewById(R.id.sns_battles_view);
        String ready = app.getString(R.string.sns_battles_loading_get_ready_viewer);
        // the battle is created: its loading screen waits for the round's start, which its message doesn't carry
        String created = battle().replaceFirst("\"state\":\"[a-z]*\",\"roundStartTime\":\\d+,\"roundEndTime\":\\d+,", "");
        publishUntil("general/broadcasts/v1/metadata", created.replace("{\"battleId\"", "{\"application\":\"battles\",\"type\":\"created\",\"battleId\""), () -> ShownText.on(battle, ready));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(ShownText.on(battle, ready));
        // the server's broadcast update gives the start: the screen counts down to it, then the round starts and the viewer can vote
        publishUntil("general/broadcasts/v1/metadata", "{\"application\":\"battles\",\"type\":\"broadcastUpdate\",\"battleId\":\"bt1\",\"roundStartTimeEpochInSeconds\":" + (System.currentTimeMillis() / 1000 + 4)
                + ",\"streamIds\":[{\"userId\":\"1\",\"battleStreamClientId\":11,\"originalStreamClientId\":11},{\"userId\":\"2\",\"battleStreamClientId\":12,\"originalStreamClientId\":12}]}",
                () -> {
                    org.robolectric.shadows.ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                    TextView countdown = battle.findViewById(R.id.sns_battles_loading_countdown);
                    return countdown != null && countdown.isShown() && countdown.getText().toString().matches("[1-3]");
                });
        Await.until(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return !ShownText.on(battle, ready) && battle.findViewById(R.id.sns_battler_right_gift_btn).isShown();
        }, () -> "requests: " + requests);
    }

    @Test
    public void aBattlesBroadcastUpdateMovesItsLoadingScreensStart() {
        roundStartsIn = 3;
        android.provider.Settings.Global.putFloat(app.getContentResolver(), android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        LiveBroadcastActivity screen = LiveTab.watch(app, "v1", () -> "requests: " + requests);
        BattlesView battle = screen.findViewById(R.id.sns_battles_view);
        String ready = app.getString(R.string.sns_battles_loading_get_ready_viewer);
        Await.until(() -> ShownText.on(battle, ready), () -> "no loading screen; requests: " + requests);
        // the server's broadcast update moves the start a minute later (published for 2 s): 5 s on, the screen still counts
        long sent = System.currentTimeMillis();
        publishUntil("general/broadcasts/v1/metadata", "{\"application\":\"battles\",\"type\":\"broadcastUpdate\",\"battleId\":\"bt1\",\"roundStartTimeEpochInSeconds\":" + (sent / 1000 + 60)
                + ",\"streamIds\":[{\"userId\":\"1\",\"battleStreamClientId\":11,\"originalStreamClientId\":11},{\"userId\":\"2\",\"battleStreamClientId\":12,\"originalStreamClientId\":12}]}",
                () -> System.currentTimeMillis() > sent + 2000);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        TextView countdown = battle.findViewById(R.id.sns_battles_loading_countdown);
        assertTrue(ShownText.on(battle, ready) && Integer.parseInt(countdown.getText().toString()) > 40);
        // the server's broadcast update starts the round now: the loading screen goes without counting down
        publishUntil("general/broadcasts/v1/metadata", "{\"application\":\"battles\",\"type\":\"broadcastUpdate\",\"battleId\":\"bt1\",\"roundStartTimeEpochInSeconds\":" + System.currentTimeMillis() / 1000
                + ",\"streamIds\":[{\"userId\":\"1\",\"battleStreamClientId\":11,\"originalStreamClientId\":11},{\"userId\":\"2\",\"battleStreamClientId\":12,\"originalStreamClientId\":12}]}",
                () -> !ShownText.on(battle, ready));
    }

    @Test
    public void aStreamersBattleEndingInATieOffersARematch() {
        streamerInBattle = true;
        BattlesView battle = goLive().findViewById(R.id.sns_battles_view);
        // the round ends in a tie: the streamer is offered a rematch, and accepting it asks the server for one
        View rematch = battle.findViewById(R.id.sns_battler_rematch);
        publishUntil("general/broadcasts/b9/metadata", "{\"application\":\"battles\",\"type\":\"statusUpdate\",\"tag\":\"music\",\"battleId\":\"bt1\",\"timeRemaining\":0,"
                + "\"battleEndTime\":" + (System.currentTimeMillis() / 1000 + 30) + ",\"streamers\":[" + battler("1", 5).replace("v1", "b9") + "," + battler("2", 5) + "]}", rematch::isShown);
        assertTrue(ShownText.on(rematch, app.getString(R.string.sns_battles_rematch)));
        rematch.findViewById(R.id.sns_rematch_accept).performClick();
        Await.until(() -> requests.stream().anyMatch(r -> r.startsWith("PUT /sns/api/battles/rematch/bt1 ")), () -> "requests: " + requests);
    }

    /** The streamer goes live from the LIVE tab (the broadcast b9), once its chat is asked for and the menu bar shows the battles button (in a battle: the battle view). */
    private LiveBroadcastActivity goLive() {
        return LiveTab.goLive(app, screen -> requests.stream().anyMatch(r -> r.startsWith("sns-chat:getChatByName"))
                && screen.findViewById(streamerInBattle ? R.id.sns_battles_view : R.id.battlesBtn).isShown(),
                () -> "requests: " + requests);
    }

    /** Taps the opponent's row in the start screen, then a tag ("Dance") in the tags dialog and its find button. */
    private static void chooseTag(BattlesStartDialog start, View opponent) {
        opponent.performClick();
        Await.until(() -> tags(start) != null && tags(start).getAdapter().getItemCount() == 2, () -> "no tags; " + start.getChildFragmentManager().getFragments() + (tags(start) == null ? "" : " " + tags(start).getAdapter().getItemCount()));
        row(tags(start), 1).performClick();
        Fragment dialog = start.getChildFragmentManager().getFragments().stream().filter(f -> f.getView() != null
                && f.getView().findViewById(R.id.sns_battles_parameters_find_button) != null).findFirst().get();
        dialog.requireView().findViewById(R.id.sns_battles_parameters_find_button).performClick();
    }

    private static RecyclerView tags(BattlesStartDialog start) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return start.getChildFragmentManager().getFragments().stream().filter(f -> f.getView() != null)
                .map(f -> (RecyclerView) f.getView().findViewById(R.id.sns_battles_parameters_recycler_view)).filter(Objects::nonNull).findFirst().orElse(null);
    }

    /** The server publishes {@code message} on the realtime channels ending with {@code channel} (again each second until {@code shown}). */
    private static void publishUntil(String channel, String message, java.util.function.BooleanSupplier shown) {
        long[] next = {0};
        Await.until(() -> {
            if (shown.getAsBoolean()) return true;
            if (System.currentTimeMillis() >= next[0]) {
                channels.stream().filter(c -> c.endsWith(channel))
                        .forEach(topic -> socket.send("{\"type\":\"publish\",\"topic\":\"" + topic + "\",\"message\":" + message + "}"));
                next[0] = System.currentTimeMillis() + 1000;
            }
            return false;
        }, () -> "not shown: " + message + "; channels: " + channels + "; requests: " + requests);
    }

    /** The laid-out row {@code position} of {@code list}, or null. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, Math.max(list.getMeasuredHeight(), 200));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Whether the battle view's container {@code id} holds a streamer's video view. */
    private static boolean hasVideo(BattlesView battle, int id) {
        return ((ViewGroup) battle.findViewById(id)).getChildCount() > 0;
    }

    private static <F extends Fragment> F await(LiveBroadcastActivity screen, Class<F> type) {
        Await.until(() -> await(screen, type, false) != null, () -> "no " + type.getSimpleName() + "; requests: " + requests);
        return await(screen, type, false);
    }

    /** The fragment of {@code type} that the broadcast shows (in its own fragments), or null. */
    private static <F extends Fragment> F await(LiveBroadcastActivity screen, Class<F> type, boolean unused) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment broadcast = fragment(screen, LiveBroadcastFragment.class);
        return broadcast.getChildFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast)
                .filter(f -> f.getView() != null).findFirst().orElse(null);
    }

    private static <F> F fragment(LiveBroadcastActivity screen, Class<F> type) {
        return screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    /** The server's battle of broadcast v1: Ann (left, 5 votes, a top fan) against Bea (right, 3 votes), 100 s of its round left. */
    private static String battle() {
        long now = System.currentTimeMillis() / 1000;
        return "{\"battleId\":\"bt1\",\"tag\":\"music\",\"state\":\"" + (roundStartsIn > 0 ? "pending" : "active") + "\",\"roundStartTime\":" + (now + roundStartsIn)
                + ",\"roundEndTime\":" + (now + roundStartsIn + 120)
                + ",\"roundDurationSeconds\":120,\"cooldownSeconds\":30,\"streamers\":["
                + "{\"broadcastId\":\"v1\",\"userId\":\"1\",\"streamClientId\":11,\"winsCount\":2,\"votes\":5,\"subscribable\":true,\"profile\":" + ANN
                + ",\"topFans\":[{\"userId\":\"7\",\"position\":1,\"score\":50,\"profile\":" + profile("7", "Cal") + "}]},"
                + "{\"broadcastId\":\"v2\",\"userId\":\"2\",\"streamClientId\":12,\"winsCount\":4,\"votes\":3,\"subscribable\":true,\"profile\":" + BEA + "}]}";
    }

    /** A tag that streamers may challenge and be matched with; the higher score lists first. */
    private static String tag(String name, int score) {
        return "{\"name\":\"" + name + "\",\"displayName\":\"" + name + "\",\"score\":" + score + ",\"suggested\":true,\"authorized\":true,\"allowedFeatures\":[\"challenge\",\"match\"]}";
    }

    /** A gift of the battles' catalog, whose price shows in the gift menu. */
    private static String gift(String id, int price) {
        return "{\"id\":\"" + id + "\",\"sku\":\"sku-" + id + "\",\"name\":\"" + id + "\",\"categories\":[\"battles-vote\"],\"purchase\":{\"price\":" + price
                + ",\"currency\":\"points\"},\"charges\":[],\"availability\":{},\"active\":true,\"visible\":true,\"vipTier\":0,\"imageName\":\"" + id + ".png\"}";
    }

    /** Cal's gift message of gift {@code giftId} for the battle's streamer {@code userId}, in the broadcast's chat. */
    private static String giftMessage(String id, String giftId, String userId) {
        String chat = "{\"__type\":\"Object\",\"className\":\"SNSChat\",\"objectId\":\"c9\",\"name\":\"b9\"}";
        return "{\"__type\":\"Object\",\"className\":\"SNSGiftMessage\",\"objectId\":\"" + id + "\",\"createdAt\":\"2026-12-17T10:01:00.000Z\",\"chatName\":\"b9\","
                + "\"text\":\"" + giftId + "\",\"destinationUserId\":\"" + userId + "\",\"senderNetworkUserId\":\"7\",\"chat\":" + chat + ",\"participant\":{\"__type\":\"Object\","
                + "\"className\":\"SNSChatParticipant\",\"objectId\":\"p7\",\"chatName\":\"Cal\",\"firstName\":\"Cal\",\"chat\":" + chat
                + ",\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u7\"}}}";
    }

    /** The multiplier the gift streak shows, null while none shows. */
    private static String multiplier(View streak) {
        for (int i = 0; i < ((ViewGroup) streak).getChildCount(); i++) {
            TextView label = ((ViewGroup) streak).getChildAt(i).findViewById(R.id.lbl_multiplier);
            if (label.isShown()) return label.getText().toString();
        }
        return null;
    }

    private static String fan(String userId, String name, int score) {
        return "{\"userId\":\"" + userId + "\",\"position\":1,\"score\":" + score + ",\"profile\":" + profile(userId, name) + "}";
    }

    private static String battler(String userId, int votes) {
        return "{\"broadcastId\":\"v" + userId + "\",\"userId\":\"" + userId + "\",\"streamClientId\":1" + userId + ",\"votes\":" + votes + "}";
    }

    private static String profile(String id, String name) {
        return "{\"userId\":\"" + id + "\",\"network\":\"flurv\",\"networkUserId\":\"" + id + "\",\"firstName\":\"" + name + "\",\"displayName\":\"" + name + "\",\"official\":false}";
    }
}
