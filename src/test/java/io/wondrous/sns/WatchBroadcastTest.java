package io.wondrous.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.live.LiveBroadcastActivity;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.data.model.SnsVideo;
import okhttp3.mockwebserver.MockResponse;
import android.os.SystemClock;
import android.view.MotionEvent;
import io.wondrous.sns.broadcast.end.viewer.BroadcastEndViewerFragment;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LiveTab;
import testsupport.LocalServer;
import testsupport.ShadowRtcEngine;
import com.meetme.broadcast.VideoStreamer;

/**
 * Watching a broadcast: the live broadcast screen (LiveBroadcastActivity with its LiveBroadcastFragment, opened by
 * a tap on its card in the LIVE tab's trending feed) reads the broadcast, joins it as a viewer
 * with the feed's source, and its chat shows the messages of the broadcast's chat.
 */
@RunWith(AndroidStartRunner.class)
public class WatchBroadcastTest {

    private static final String VIDEO = "{\"__type\":\"Object\",\"className\":\"SNSVideo\",\"objectId\":\"v1\",\"isActive\":true,"
            + "\"userDetails\":{\"__type\":\"Object\",\"className\":\"SNSUserDetails\",\"objectId\":\"d1\",\"firstName\":\"Ann\","
            + "\"networkUserId\":\"n1\",\"socialNetwork\":{\"__type\":\"Object\",\"className\":\"SNSSocialNetwork\",\"objectId\":\"s1\",\"socialNetworkName\":\"flurv\"},"
            + "\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u1\"}}}";

    private static final String CHAT = "{\"__type\":\"Object\",\"className\":\"SNSChat\",\"objectId\":\"c1\",\"name\":\"v1\"}";

    /** A viewer's message in the broadcast's chat. */
    private static final String MESSAGE = "{\"__type\":\"Object\",\"className\":\"SNSChatMessage\",\"objectId\":\"m1\","
            + "\"createdAt\":\"2026-12-17T10:00:00.000Z\",\"chatName\":\"v1\",\"text\":\"Hello Ann\",\"chat\":" + CHAT + ","
            + "\"participant\":{\"__type\":\"Object\",\"className\":\"SNSChatParticipant\",\"objectId\":\"p1\",\"chatName\":\"Bea\","
            + "\"firstName\":\"Bea\",\"chat\":" + CHAT + ",\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u2\"}}}";

    /** The body of each cloud function called, by name. */
    private static final Map<String, String> calls = new ConcurrentHashMap<>();

    private static final LocalServer server = LocalServer.forLive((function, body) -> {
        calls.put(function, body);
        if (function.equals("sns-video:getTrendingBroadcasts")) { // v3 (which refuses the viewer), v1 and v2 (whose loading fails)
            return new MockResponse().setBody("{\"result\":{\"more\":false,\"score\":\"3\",\"broadcasts\":[" + VIDEO.replace("v1", "v3") + "," + VIDEO
                    + "," + VIDEO.replace("v1", "v2") + "],\"metadata\":{\"broadcasts\":[{\"id\":\"v3\"},{\"id\":\"v1\"},{\"id\":\"v2\"}]}}}");
        }
        if (function.equals("sns-video:getBroadcast") && body.contains("v2")) return new MockResponse().setResponseCode(500);
        MockResponse watched = LiveTab.watched(function, VIDEO.replace("v1", body.contains("v3") ? "v3" : "v1"));
        if (watched != null) return watched;
        switch (function) {
            case "sns-chat:getMessages": return new MockResponse().setBody("{\"result\":[" + MESSAGE + "]}");
            case "sns-profile:getSocialNetworks": return new MockResponse().setBody("{\"result\":[]}");
            default: return null;
        }
    }, path -> path.startsWith("config") ? new MockResponse().setBody("{\"economy\":{\"giftsEnabled\":false}}") // no gifts here
            : path.startsWith("video-metadata/broadcast/v3") ? new MockResponse().setResponseCode(401) : null);

    @BeforeClass public static void startServer() throws Exception { server.start(); } // before the app reads the setting
    @AfterClass public static void stopServer() throws Exception { server.stop(); }
    @Before public void forget() { calls.clear(); }

    @Test
    public void aSwipeWatchesTheFeedsNextBroadcastWhoseLoadErrorShowsTheEndScreen() {
        LiveBroadcastActivity screen = LiveTab.watch((BelranixApp) RuntimeEnvironment.getApplication(), "v1", () -> "calls: " + calls.keySet());
        View pager = screen.findViewById(sns.core.R.id.sns_pager);
        Await.until(() -> screen.findViewById(sns.core.R.id.sns_broadcast_host_video) != null && pager.getWidth() > 0, () -> "calls: " + calls.keySet());
        long start = SystemClock.uptimeMillis();
        for (int i = 0; i <= 8; i++) { // a drag from right to left across the pager
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 8 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pager.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 20, action, pager.getWidth() * (0.9f - i * 0.1f), 1, 0));
        }
        Await.until(() -> "{\"broadcastId\":\"v2\"}".equals(calls.get("sns-video:getBroadcast")), () -> "calls: " + calls);
        Await.until(() -> screen.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof BroadcastEndViewerFragment && f.getView() != null && f.getView().isShown()), () -> "no end screen");
        assertEquals("", ((TextView) screen.findViewById(sns.core.R.id.sns_end_name_msg)).getText().toString()); // no name loaded: none shows
    }

    @Test
    public void aBroadcastThatRefusesTheViewerClosesTheScreen() {
        LiveBroadcastActivity screen = LiveTab.watch((BelranixApp) RuntimeEnvironment.getApplication(), "v3", () -> "calls: " + calls.keySet());
        Await.until(screen::isFinishing, () -> "still open; calls: " + calls.keySet());
        assertEquals("{\"broadcastId\":\"v3\"}", calls.get("sns-video:getBroadcast"));
    }

    @Test
    public void theScreenJoinsTheBroadcastAsAViewerAndOpensItsChat() throws Exception {
        BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();

        LiveBroadcastActivity screen = LiveTab.watch(app, "v1", () -> "calls: " + calls.keySet());

        Await.until(() -> calls.containsKey("sns-video:viewBroadcast") && calls.containsKey("sns-chat:getMessages"),
                () -> "calls: " + calls.keySet());
        assertEquals("{\"broadcastId\":\"v1\"}", calls.get("sns-video:getBroadcast"));
        assertEquals("{\"broadcastId\":\"v1\",\"source\":\"trending\"}", calls.get("sns-video:viewBroadcast"));
        assertEquals("{\"groupName\":\"v1\"}", calls.get("sns-chat:getMessages"));

        BroadcastViewModel broadcast = new ViewModelProvider(screen).get(BroadcastViewModel.class);
        SnsVideo watched = broadcast.getCurrentBroadcast().blockingFirst().get();
        assertEquals("v1", watched.getObjectId());
        assertEquals("Ann", watched.getUserDetails().getFirstName());
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("sns.live.chat").isResumed());
        // the viewer's message shows in the chat, with its author
        Await.until(() -> shown(screen.getWindow().getDecorView(), "Hello Ann"), () -> "calls: " + calls.keySet());
        assertTrue(shown(screen.getWindow().getDecorView(), "Bea"));
        // the streamer's diamonds show only where gifts are enabled: not here
        Await.until(() -> !screen.findViewById(sns.core.R.id.diamondCount).isShown(), () -> "the diamonds show; calls: " + calls.keySet());
        // the header's spaces, the diamond increment (shown only as it rises), the spotlight's rank and message (shown only
        // once there is one), the rewards button and the chat input show no placeholder
        for (String placeholder : new String[] {"Header right", "Next date broadcast info space", "Diamond count increment",
                "Spotlight rank", "Spotlight user name", "Reward advertising view currency text", "Reward advertising view currency count",
                "Tooltip send button", "Views count", "Viewer likes count", "Favorite count"}) { // the counts: the metadata failed
            assertFalse(placeholder, shown(screen.getWindow().getDecorView(), placeholder));
        }
        assertFalse(screen.findViewById(sns.core.R.id.levelBadgeBtn).isShown()); // the server tells no levels: no level badge
        // no spotlight rank, and the challenges icon shows only in a viewer's battle: neither shows here
        assertFalse(screen.findViewById(sns.core.R.id.spotlightRank).isShown());
        assertFalse(screen.findViewById(sns.core.R.id.challengesView).isShown());
        // the streamer mutes: the engine reports her audio muted, and the broadcast shows its mute icon
        Await.until(() -> "v1".equals(ShadowRtcEngine.joinedChannel()), () -> "not joined; calls: " + calls.keySet());
        ShadowRtcEngine.remoteUserJoined(VideoStreamer.UID_STREAMER);
        assertFalse(screen.findViewById(sns.core.R.id.sns_sound_mute_icon).isShown());
        ShadowRtcEngine.remoteUserMutedAudio(VideoStreamer.UID_STREAMER, true);
        Await.until(() -> screen.findViewById(sns.core.R.id.sns_sound_mute_icon).isShown(), () -> "no mute icon");
    }

    private static boolean shown(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.isShown();
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (shown(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
