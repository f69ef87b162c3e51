package io.wondrous.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import androidx.appcompat.widget.ActionMenuView;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.live.LiveBroadcastActivity;
import com.meetme.broadcast.VideoStreamer;
import com.meetme.broadcast.render.RemoteViewKey;
import com.meetme.broadcast.render.ViewKeyKt;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import okhttp3.mockwebserver.MockResponse;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import sns.core.R;
import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LiveTab;
import testsupport.LocalServer;
import testsupport.ShadowRtcEngine;

/**
 * The broadcast's video for a viewer: the broadcast screen (from a card of the LIVE tab) joins the broadcast's channel
 * as a viewer with a token from the server, shows the streamer's video as the host's video, and the close in the
 * header's options leaves the channel and the screen.
 */
@RunWith(AndroidStartRunner.class)
public class BroadcastVideoTest {

    private static final String VIDEO = "{\"__type\":\"Object\",\"className\":\"SNSVideo\",\"objectId\":\"v1\",\"isActive\":true,"
            + "\"userDetails\":{\"__type\":\"Object\",\"className\":\"SNSUserDetails\",\"objectId\":\"d1\",\"firstName\":\"Ann\","
            + "\"networkUserId\":\"n1\",\"socialNetwork\":{\"__type\":\"Object\",\"className\":\"SNSSocialNetwork\",\"objectId\":\"s1\",\"socialNetworkName\":\"flurv\"},"
            + "\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u1\"}}}";

    /** The body of each cloud function called, by name. */
    private static final Map<String, String> calls = new ConcurrentHashMap<>();

    private static final LocalServer server = LocalServer.forLive((function, body) -> {
        calls.put(function, body);
        MockResponse watched = LiveTab.watched(function, VIDEO);
        if (watched != null) return watched;
        switch (function) {
            case "sns-video:fetchViewerToken":
                return new MockResponse().setBody("{\"result\":{\"token\":\"t-v1\",\"expiration\":" + (System.currentTimeMillis() + 3_600_000L) + "}}");
            case "sns-profile:getSocialNetworks": return new MockResponse().setBody("{\"result\":[]}");
            default: return null;
        }
    }, path -> path.startsWith("config") // the server's live config: channel tokens on
            ? new MockResponse().setBody("{\"live\":{\"channelTokensEnabled\":true}}") : null);

    @BeforeClass public static void startServer() throws Exception { server.start(); } // before the app reads the setting
    @AfterClass public static void stopServer() throws Exception { server.stop(); }

    @Test
    public void aViewerJoinsWithTheServersTokenSeesTheStreamerAndTheCloseLeaves() {
        BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();
        ShadowRtcEngine.remoteUserJoined(VideoStreamer.UID_STREAMER); // the streamer is in the channel

        LiveBroadcastActivity screen = LiveTab.watch(app, "v1", () -> "calls: " + calls.keySet());

        Await.until(() -> "v1".equals(ShadowRtcEngine.joinedChannel()) && screen.findViewById(R.id.sns_broadcast_host_video) != null,
                () -> "joined " + ShadowRtcEngine.joinedChannel() + "; calls: " + calls.keySet());
        assertEquals("{\"broadcastId\":\"v1\"}", calls.get("sns-video:fetchViewerToken"));
        assertTrue(ShadowRtcEngine.localUid() != VideoStreamer.UID_STREAMER); // a viewer's uid, given by the engine
        View host = screen.findViewById(R.id.sns_broadcast_host_video);
        assertTrue(host instanceof SurfaceView && host.getParent() == screen.findViewById(R.id.sns_videoContainer));
        assertEquals(new RemoteViewKey(VideoStreamer.UID_STREAMER, "v1"), ViewKeyKt.getViewKey(host)); // the streamer's video

        ActionMenuView options = screen.findViewById(R.id.sns_live_options_menu);
        options.getMenu().performIdentifierAction(R.id.btn_close, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowRtcEngine.joinedChannel());
        assertNull(screen.findViewById(R.id.sns_broadcast_host_video));
        assertTrue(screen.isFinishing());
    }
}
