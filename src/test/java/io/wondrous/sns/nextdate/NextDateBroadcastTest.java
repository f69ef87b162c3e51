package io.wondrous.sns.nextdate;

import static org.junit.Assert.*;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.live.LiveBroadcastActivity;
import com.meetme.broadcast.VideoStreamer;
import com.meetme.util.android.PermissionUtils;
import io.wondrous.sns.contentguidelines.ContentGuidelinesFragment;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateInfoDialog;
import io.wondrous.sns.verification.liveness.LivenessFlowActivity;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.regex.*;
import okhttp3.*;
import okhttp3.mockwebserver.MockResponse;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import sns.core.R;
import testsupport.*;

/**
 * Next date in a broadcast. The streamer (LIVE tab -> go live) starts a game from the menu bar's next date button (after
 * its info dialog), calls the next contestant and gives a date from the contestant's box, and ends the game from the
 * box's close, after the confirmation: each reaches the server. A viewer of a broadcast whose game runs joins its queue
 * (after the permissions, the guidelines and the join line's snackbar; the server's refusal of a full line shows, its call
 * to verify first starts the liveness check), and
 * votes for the contestant whom the server's realtime message puts on stage: each reaches the server. The box's date, next
 * and close buttons show to the streamer with a contestant on stage, and never to the viewer.
 */
@RunWith(AndroidStartRunner.class)
public class NextDateBroadcastTest {
    /** The body of each cloud function and next date request, by name or path. */
    private static final Map<String, String> calls = new ConcurrentHashMap<>();
    private static final String VIDEO = "{\"__type\":\"Object\",\"className\":\"SNSVideo\",\"objectId\":\"b9\",\"isActive\":true,"
            + "\"userDetails\":{\"__type\":\"Object\",\"className\":\"SNSUserDetails\",\"objectId\":\"d1\",\"firstName\":\"Ann\",\"networkUserId\":\"n1\","
            + "\"socialNetwork\":{\"__type\":\"Object\",\"className\":\"SNSSocialNetwork\",\"objectId\":\"s1\",\"socialNetworkName\":\"flurv\"},"
            + "\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u1\"}}}";
    private static final String BROADCAST = "{\"result\":" + VIDEO + "}";
    /** The next date game that runs in the viewer's broadcast v1 (as its metadata and its status give it). */
    private static final String GAME = "{\"gamePreferences\":{\"gameId\":\"g2\",\"gameBadges\":[]},\"queueCount\":2}";
    /** The server's answers to the join requests, before it takes one. */
    private static final Queue<MockResponse> refusals = new ConcurrentLinkedQueue<>();
    /** The realtime socket (broadcast channels subscribed to, and the socket). */
    private static final Set<String> channels = ConcurrentHashMap.newKeySet();
    private static volatile WebSocket socket;
    private static final WebSocketListener realtime = new WebSocketListener() {
        @Override public void onOpen(WebSocket socket, Response response) {
            NextDateBroadcastTest.socket = socket;
            socket.send("{\"type\":\"connection\",\"result\":\"established\"}");
        }
        @Override public void onMessage(WebSocket socket, String text) {
            Matcher channel = Pattern.compile("\"channel\":\"([^\"]*)\"").matcher(text);
            if (text.contains("\"subscribe\"") && channel.find()) channels.add(channel.group(1));
        }
    };
    private static final LocalServer server = LocalServer.forLive((function, body) -> {
        calls.put(function, body);
        MockResponse watched = body.contains("b9") ? null : LiveTab.watched(function, VIDEO.replace("b9", "v1"));
        if (watched != null) return watched;
        switch (function) {
            case "sns-video:createBroadcast": case "sns-video:getBroadcast": return new MockResponse().setBody(BROADCAST);
            case "sns-video:renewBroadcasterToken": case "sns-video:fetchViewerToken": return new MockResponse().setBody("{\"result\":{\"token\":\"t-b9\",\"expiration\":" + (System.currentTimeMillis() + 3_600_000L) + "}}");
            case "sns-chat:getChatByName": return new MockResponse().setBody("{\"result\":{\"__type\":\"Object\",\"className\":\"SNSChat\",\"objectId\":\"c9\",\"name\":\"b9\"}}");
            default: return new MockResponse().setBody("{\"result\":[]}");
        }
    }, null, request -> {
        String path = request.getPath();
        if (path.startsWith("/sns/realtime")) return new MockResponse().withWebSocketUpgrade(realtime);
        if (!path.startsWith("/sns/api/")) return null;
        path = path.substring("/sns/api".length());
        calls.put(path, request.getBody().readUtf8());
        if (path.startsWith("/config")) return new MockResponse().setBody("{\"live\":{\"channelTokensEnabled\":true},\"nextDate\":{\"enabled\":true}}");
        if (path.startsWith("/profiles/")) return new MockResponse().setBody("{\"userId\":\"me\",\"network\":\"flurv\",\"networkUserId\":\"8\",\"firstName\":\"Di\",\"official\":false}");
        if (path.startsWith("/video-metadata/broadcast/v1")) return new MockResponse().setBody("{\"broadcast\":{},\"features\":[{\"type\":\"nextDate\",\"payload\":" + GAME + "}]}");
        if (path.startsWith("/next-date/v1/")) return new MockResponse().setBody(path.endsWith("/status") ? GAME : "{\"wasParticipant\":false,\"numberInQueue\":0}");
        switch (path) {
            case "/next-date/join": return refusals.isEmpty() ? new MockResponse().setBody("{\"positionInQueue\":1}") : refusals.poll();
            case "/next-date/start": return new MockResponse().setBody("{\"gameId\":\"g1\"}");
            case "/next-date/next": return new MockResponse().setBody("{\"userNetworkId\":\"p1\",\"streamClientId\":\"5\",\"queueCount\":2}");
            case "/next-date/date": return new MockResponse().setBody("{\"images\":{}}");
            default: return new MockResponse().setBody("{}");
        }
    });
    @BeforeClass public static void startServer() throws Exception { server.start(); }
    @AfterClass public static void stopServer() throws Exception { server.stop(); }
    private final BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();
    @Before public void clear() { calls.clear(); channels.clear(); }

    @Test
    public void theStreamerStartsAGameCallsTheNextContestantGivesADateAndEndsTheGame() {
        LiveBroadcastActivity screen = LiveTab.goLive(app, s -> calls.containsKey("sns-chat:getChatByName"), () -> "calls: " + calls.keySet());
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
        View date = box.findViewById(R.id.sns_next_date_contestant_date_btn); // off while the next contestant is asked for
        Await.until(() -> calls.containsKey("/next-date/next") && date.isEnabled(), () -> "no next; calls: " + calls.keySet());
        // the server tells of the game and puts the contestant on stage: the streamer's buttons show
        publishUntil("b9", date::isShown, () -> "no contestant; calls: " + calls.keySet() + "; channels: " + channels,
                "{\"application\":\"nextDate\",\"type\":\"started\",\"gamePreferences\":{\"gameId\":\"g1\",\"gameBadges\":[]}}", contestant("g1", "p1"));
        assertTrue(box.findViewById(R.id.sns_next_game_contestant_next_btn).isShown() && box.findViewById(R.id.sns_next_date_close_btn).isShown());
        assertEquals("Date Next Close", ((TextView) date).getText() + " " + ((TextView) box.findViewById(R.id.sns_next_game_contestant_next_btn)).getText()
                + " " + ((TextView) box.findViewById(R.id.sns_next_date_close_btn)).getText()); // words, no placeholders
        assertTrue(calls.get("/next-date/next"), calls.get("/next-date/next").contains("\"reason\":\"next\""));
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

    @Test
    public void aViewerJoinsTheQueueAndVotesForTheContestant() {
        Shadows.shadowOf(app).grantPermissions(PermissionUtils.STREAMING_PERMISSIONS_W_PHOTO_MESSAGES);
        refusals.add(new MockResponse().setResponseCode(406).setBody("{}"));
        refusals.add(new MockResponse().setResponseCode(400).setBody("{}")); // then: verify first
        Supplier<String> details = () -> "calls: " + calls.keySet() + "; channels: " + channels;
        ShadowRtcEngine.remoteUserJoined(VideoStreamer.UID_STREAMER); // the streamer is in the broadcast's channel
        LiveBroadcastActivity screen = LiveTab.watch(app, "v1", details);
        Await.until(() -> screen.findViewById(R.id.sns_next_date_join_view) != null && screen.findViewById(R.id.sns_next_date_join_view).isShown(), details);
        join(screen, details);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // no contestant yet: the join line's snackbar, then the join
        Await.until(() -> "Next date join line is full error".equals(ShadowToast.getTextOfLatestToast()), details); // the server refused: the line is full
        calls.remove("/next-date/join");
        join(screen, details); // again (no snackbar now): the server asks for verification, the liveness check starts
        ShadowActivity.IntentForResult[] liveness = {null};
        Await.until(() -> { // the screens started so far, up to the liveness check
            for (ShadowActivity.IntentForResult s; liveness[0] == null && (s = Shadows.shadowOf(screen).getNextStartedActivityForResult()) != null; )
                if (LivenessFlowActivity.class.getName().equals(s.intent.getComponent().getClassName())) liveness[0] = s;
            return liveness[0] != null;
        }, details);
        assertEquals(R.id.sns_request_liveness_flow, liveness[0].requestCode);
        calls.remove("/next-date/join");
        join(screen, details); // again, verified
        Await.until(() -> calls.containsKey("/next-date/join"), details);
        assertTrue(calls.get("/next-date/join"), calls.get("/next-date/join").contains("\"gameId\":\"g2\""));

        View vote = screen.findViewById(R.id.sns_next_date_contestant_love_meter_button);
        publishUntil("v1", vote::isShown, details, contestant("g2", "p2")); // the server puts a contestant on stage
        View box = screen.findViewById(R.id.sns_next_date_contestant_view); // the streamer's buttons are not the viewer's
        assertFalse(box.findViewById(R.id.sns_next_date_contestant_date_btn).isShown() || box.findViewById(R.id.sns_next_game_contestant_next_btn).isShown()
                || box.findViewById(R.id.sns_next_date_close_btn).isShown());
        assertEquals("Vote", ((TextView) vote).getText().toString());
        vote.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle(); // one vote counted
        vote.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Await.until(() -> calls.containsKey("/next-date/loveometer"), details);
        assertTrue(calls.get("/next-date/loveometer"), calls.get("/next-date/loveometer").matches(".*\"votes\":1.*\"streamId\":\"v1\".*"));
    }

    /** The server publishes {@code messages} on {@code broadcast}'s metadata channel (again each second until {@code shown}). */
    private static void publishUntil(String broadcast, BooleanSupplier shown, Supplier<String> details, String... messages) {
        long[] next = {0};
        Await.until(() -> {
            if (!shown.getAsBoolean() && System.currentTimeMillis() >= next[0] && socket != null) {
                next[0] = System.currentTimeMillis() + 1000;
                channels.stream().filter(c -> c.endsWith("/general/broadcasts/" + broadcast + "/metadata")).forEach(c -> Arrays.stream(messages)
                        .forEach(m -> socket.send("{\"type\":\"publish\",\"topic\":\"" + c + "\",\"message\":" + m + "}")));
            }
            return shown.getAsBoolean();
        }, details);
    }

    /** The message that puts contestant {@code participant} of game {@code game} on stage. */
    private static String contestant(String game, String participant) {
        return "{\"application\":\"nextDate\",\"type\":\"startAsContestant\",\"gameId\":\"" + game + "\",\"participantInfo\":{\"userNetworkId\":\""
                + participant + "\",\"streamClientId\":\"6\",\"timeLeft\":60,\"firstName\":\"Bo\",\"availableVotes\":5,\"oneVoteInPercents\":10,\"gameBadges\":[]}}";
    }

    /** The viewer's tap on the join view (the permissions held), and the guidelines accepted. */
    private static void join(LiveBroadcastActivity screen, Supplier<String> details) {
        screen.findViewById(R.id.sns_next_date_join_view).performClick();
        Await.until(() -> fragment(screen, ContentGuidelinesFragment.class) != null, details);
        View guidelines = fragment(screen, ContentGuidelinesFragment.class).requireView();
        ((CheckBox) guidelines.findViewById(R.id.sns_guidelines_terms_cb)).setChecked(true);
        Await.until(guidelines.findViewById(R.id.sns_guidelines_accept_btn)::isEnabled, details);
        guidelines.findViewById(R.id.sns_guidelines_accept_btn).performClick();
    }

    private static <F> F fragment(LiveBroadcastActivity screen, Class<F> type) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }
}
