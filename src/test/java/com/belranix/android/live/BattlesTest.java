package com.belranix.android.live;

import static org.junit.Assert.*;
import android.content.*;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.utils.login.LoginManager;
import com.meetme.broadcast.BroadcastService;
import com.meetme.util.android.PermissionUtils;
import io.wondrous.sns.LiveBroadcastFragment;
import io.wondrous.sns.battles.challenges.BattlesChallengesFragment;
import io.wondrous.sns.broadcast.start.BroadcastStartFragment;
import io.wondrous.sns.data.model.feed.LiveFeedTab;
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
 * Battles in a broadcast: an incoming challenge, which the server tells the streamer on the broadcast's channel, counts
 * on the menu bar's button and is accepted from the list it opens.
 */
@RunWith(AndroidStartRunner.class)
public class BattlesTest {
    /** The requests to the live API and to cloud functions, as method, path and body. */
    private static final Queue<String> requests = new ConcurrentLinkedQueue<>();
    private static final Pattern CHANNEL = Pattern.compile("\"channel\":\"([^\"]*)\"");
    private static final Set<String> channels = ConcurrentHashMap.newKeySet();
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

    private static final String VIDEO = "{\"__type\":\"Object\",\"className\":\"SNSVideo\",\"objectId\":\"v1\",\"isActive\":true,"
            + "\"userDetails\":{\"__type\":\"Object\",\"className\":\"SNSUserDetails\",\"objectId\":\"d1\",\"firstName\":\"Ann\",\"networkUserId\":\"1\","
            + "\"socialNetwork\":{\"__type\":\"Object\",\"className\":\"SNSSocialNetwork\",\"objectId\":\"s1\",\"socialNetworkName\":\"flurv\"},"
            + "\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u1\"}}}";
    private static final String BROADCAST = VIDEO.replace("\"v1\"", "\"b9\"").replace("\"Ann\"", "\"Me\"");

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
    }, null, request -> {
        String path = request.getPath();
        if (path.startsWith("/sns/realtime")) return new MockResponse().withWebSocketUpgrade(realtime);
        requests.add(request.getMethod() + " " + path + " " + request.getBody().readUtf8());
        path = path.replaceFirst("^/sns/api/", "/");
        if (path.startsWith("/config")) return new MockResponse().setBody("{\"battles\":{\"enabled\":true,\"canStart\":true,\"displayChallengersList\":true,\"topFansListEnabled\":true}}");
        if (path.startsWith("/battles/settings/")) return new MockResponse().setBody("{\"acceptingChallenges\":true}"); // the list's checkbox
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
    }

    @Test
    public void anIncomingChallengeCountsOnTheMenuBarAndIsAccepted() {
        LiveBroadcastActivity screen = goLive();
        publishUntil("/broadcasts/b9/metadata", "{\"application\":\"battles\",\"type\":\"newChallenge\",\"challengeId\":\"ch1\",\"challengerId\":\"7\","
                + "\"tag\":\"music\",\"roundDurationSeconds\":120,\"winsCount\":3}", () -> ShownText.on(screen.findViewById(R.id.battlesBtn), "1"));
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

    /** The streamer goes live from the LIVE tab's screen (GoLiveTest's way) and the broadcast b9 is loaded. */
    private LiveBroadcastActivity goLive() {
        var video = Robolectric.buildService(BroadcastService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BroadcastService.class), video.get().new ServiceBinder());
        Shadows.shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        video.create().bind(); // the service makes its streamer (on the engine's stand-in) when bound
        OnlineDevice.connect();
        Shadows.shadowOf(app).grantPermissions(PermissionUtils.STREAMING_PERMISSIONS_W_PHOTO_MESSAGES);
        LoginManager.startSession(app, "session-1");
        LiveTabActivity live = Robolectric.buildActivity(LiveTabActivity.class, LiveTabActivity.createIntent(app, LiveFeedTab.TRENDING)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment feed = live.getSupportFragmentManager().findFragmentById(android.R.id.content)
                .getChildFragmentManager().findFragmentById(com.flurv.android.R.id.live_tab_feed);
        View goLive = feed.requireView().findViewById(R.id.sns_fab_go_live);
        Await.until(goLive::isShown, () -> "go live hidden; requests: " + requests);
        goLive.performClick();
        Await.until(() -> Shadows.shadowOf(live).peekNextStartedActivity() != null, () -> "nothing started");
        LiveBroadcastActivity screen = Robolectric.buildActivity(LiveBroadcastActivity.class, Shadows.shadowOf(live).getNextStartedActivity()).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        fragment(screen, BroadcastStartFragment.class).requireView().findViewById(R.id.sns_startBtn).performClick();
        Await.until(() -> requests.stream().anyMatch(r -> r.startsWith("sns-chat:getChatByName")) && screen.findViewById(R.id.battlesBtn).isShown(),
                () -> "not live; requests: " + requests);
        return screen;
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

}
