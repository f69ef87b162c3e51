package io.wondrous.sns.nextdate;

import static org.junit.Assert.*;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.live.LiveBroadcastActivity;
import com.belranix.android.live.LiveTabActivity;
import com.belranix.android.utils.login.LoginManager;
import com.meetme.broadcast.BroadcastService;
import com.meetme.util.android.PermissionUtils;
import io.wondrous.sns.broadcast.start.BroadcastStartFragment;
import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateInfoDialog;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import okhttp3.mockwebserver.MockResponse;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import sns.core.R;
import testsupport.*;

/**
 * Next date in a broadcast. The streamer (LIVE tab -> go live) starts a game from the menu bar's next date button (after
 * its info dialog), calls the next contestant and gives a date from the contestant's box, and ends the game from the
 * box's close, after the confirmation: each reaches the server.
 */
@RunWith(AndroidStartRunner.class)
public class NextDateBroadcastTest {
    /** The body of each cloud function and next date request, by name or path. */
    private static final Map<String, String> calls = new ConcurrentHashMap<>();
    private static final String BROADCAST = "{\"result\":{\"__type\":\"Object\",\"className\":\"SNSVideo\",\"objectId\":\"b9\",\"isActive\":true,"
            + "\"userDetails\":{\"__type\":\"Object\",\"className\":\"SNSUserDetails\",\"objectId\":\"d1\",\"firstName\":\"Ann\",\"networkUserId\":\"n1\","
            + "\"socialNetwork\":{\"__type\":\"Object\",\"className\":\"SNSSocialNetwork\",\"objectId\":\"s1\",\"socialNetworkName\":\"flurv\"},"
            + "\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u1\"}}}}";
    private static final LocalServer server = LocalServer.forLive((function, body) -> {
        calls.put(function, body);
        switch (function) {
            case "sns-video:createBroadcast": case "sns-video:getBroadcast": return new MockResponse().setBody(BROADCAST);
            case "sns-video:renewBroadcasterToken": return new MockResponse().setBody("{\"result\":{\"token\":\"t-b9\",\"expiration\":" + (System.currentTimeMillis() + 3_600_000L) + "}}");
            case "sns-chat:getChatByName": return new MockResponse().setBody("{\"result\":{\"__type\":\"Object\",\"className\":\"SNSChat\",\"objectId\":\"c9\",\"name\":\"b9\"}}");
            case "sns-video:getTrendingBroadcasts": return new MockResponse().setBody("{\"result\":{\"more\":false,\"broadcasts\":[],\"metadata\":{\"broadcasts\":[]}}}");
            default: return new MockResponse().setBody("{\"result\":[]}");
        }
    }, null, request -> {
        String path = request.getPath();
        if (path.startsWith("/sns/api/config")) return new MockResponse().setBody("{\"live\":{\"channelTokensEnabled\":true},\"nextDate\":{\"enabled\":true}}");
        if (!path.startsWith("/sns/api/next-date/")) return path.startsWith("/sns/api/") ? new MockResponse().setBody("{}") : null;
        path = path.substring("/sns/api".length());
        calls.put(path, request.getBody().readUtf8());
        switch (path) {
            case "/next-date/start": return new MockResponse().setBody("{\"gameId\":\"g1\"}");
            case "/next-date/next": return new MockResponse().setBody("{\"userNetworkId\":\"p1\",\"streamClientId\":\"5\",\"queueCount\":2}");
            case "/next-date/date": return new MockResponse().setBody("{\"images\":{}}");
            default: return new MockResponse();
        }
    });
    @BeforeClass public static void startServer() throws Exception { server.start(); }
    @AfterClass public static void stopServer() throws Exception { server.stop(); }
    private final BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();

    @Test
    public void theStreamerStartsAGameCallsTheNextContestantGivesADateAndEndsTheGame() {
        LiveBroadcastActivity screen = goLive();
        View nextDate = screen.findViewById(R.id.nextDateBtn);
        Await.until(nextDate::isShown, () -> "no next date button; calls: " + calls.keySet());
        nextDate.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        fragment(screen, StreamerNextDateInfoDialog.class).requireView().findViewById(R.id.sns_next_date_info_dialog_play_btn).performClick();
        Await.until(() -> calls.containsKey("/next-date/start"), () -> "not started; calls: " + calls.keySet());
        assertTrue(calls.get("/next-date/start"), calls.get("/next-date/start").contains("\"streamId\":\"b9\""));
        View box = screen.findViewById(R.id.sns_next_date_contestant_view);
        Await.until(box::isShown, () -> "no contestant box; calls: " + calls.keySet()); // the broadcast is a next date game

        box.findViewById(R.id.sns_next_game_contestant_next_btn).performClick();
        Await.until(() -> calls.containsKey("/next-date/next"), () -> "no next; calls: " + calls.keySet());
        assertTrue(calls.get("/next-date/next"), calls.get("/next-date/next").contains("\"reason\":\"next\""));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        box.findViewById(R.id.sns_next_date_contestant_date_btn).performClick();
        Await.until(() -> calls.containsKey("/next-date/date"), () -> "no date; calls: " + calls.keySet());
        assertTrue(calls.get("/next-date/date"), calls.get("/next-date/date").contains("p1")); // the contestant the server gave

        box.findViewById(R.id.sns_next_date_close_btn).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment confirm = screen.getSupportFragmentManager().findFragmentByTag("end_game_dialog");
        confirm.requireView().findViewById(sns.common.ui.R.id.sns_modal_dialog_positive_btn).performClick();
        Await.until(() -> calls.containsKey("/next-date/end") && !box.isShown(), () -> "not ended; calls: " + calls.keySet());
        assertTrue(calls.get("/next-date/end"), calls.get("/next-date/end").contains("b9"));
    }

    /** Logged in, from the LIVE tab's go live, the broadcast screen once its broadcast is created and loaded. */
    private LiveBroadcastActivity goLive() {
        var video = Robolectric.buildService(BroadcastService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BroadcastService.class), video.get().new ServiceBinder());
        Shadows.shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        video.create().bind();
        OnlineDevice.connect();
        Shadows.shadowOf(app).grantPermissions(PermissionUtils.STREAMING_PERMISSIONS_W_PHOTO_MESSAGES);
        LoginManager.startSession(app, "session-1");
        LiveTabActivity live = Robolectric.buildActivity(LiveTabActivity.class, LiveTabActivity.createIntent(app, LiveFeedTab.TRENDING)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment feed = live.getSupportFragmentManager().findFragmentById(android.R.id.content)
                .getChildFragmentManager().findFragmentById(com.flurv.android.R.id.live_tab_feed);
        View goLive = feed.requireView().findViewById(R.id.sns_fab_go_live);
        Await.until(goLive::isShown, () -> "go live hidden; calls: " + calls.keySet());
        goLive.performClick();
        Await.until(() -> Shadows.shadowOf(live).peekNextStartedActivity() != null, () -> "nothing started; calls: " + calls.keySet());
        Intent broadcaster = Shadows.shadowOf(live).getNextStartedActivity();
        LiveBroadcastActivity screen = Robolectric.buildActivity(LiveBroadcastActivity.class, broadcaster).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        fragment(screen, BroadcastStartFragment.class).requireView().findViewById(R.id.sns_startBtn).performClick();
        Await.until(() -> calls.containsKey("sns-chat:getChatByName") && fragment(screen, BroadcastStartFragment.class) == null,
                () -> "not live; calls: " + calls.keySet());
        return screen;
    }

    private static <F> F fragment(LiveBroadcastActivity screen, Class<F> type) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }
}
