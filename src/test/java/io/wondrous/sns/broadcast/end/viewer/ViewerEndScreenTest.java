package io.wondrous.sns.broadcast.end.viewer;

import com.belranix.android.base.BelranixApp;
import com.belranix.android.live.LiveBroadcastActivity;
import com.belranix.android.utils.login.LoginManager;
import io.wondrous.sns.broadcast.LiveBroadcastIntentBuilder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import okhttp3.mockwebserver.MockResponse;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LiveQuery;
import testsupport.LocalServer;
import testsupport.OnlineDevice;

/**
 * A viewer's broadcast ends: when the server's live update says the broadcast is no longer active, the viewer's end
 * screen (BroadcastEndViewerFragment) shows over the broadcast.
 */
@RunWith(AndroidStartRunner.class)
public class ViewerEndScreenTest {

    private static String video(boolean active) {
        return "{\"__type\":\"Object\",\"className\":\"SNSVideo\",\"objectId\":\"e1\",\"isActive\":" + active + ","
                + "\"userDetails\":{\"__type\":\"Object\",\"className\":\"SNSUserDetails\",\"objectId\":\"d1\",\"firstName\":\"Ann\","
                + "\"networkUserId\":\"n1\",\"socialNetwork\":{\"__type\":\"Object\",\"className\":\"SNSSocialNetwork\",\"objectId\":\"s1\",\"socialNetworkName\":\"flurv\"},"
                + "\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u1\"}}}";
    }

    private static final Map<String, String> calls = new ConcurrentHashMap<>(); // body by cloud function
    private static final LiveQuery liveQuery = new LiveQuery();

    private static final LocalServer server = LocalServer.forLive((function, body) -> {
        calls.put(function, body);
        switch (function) {
            case "sns-video:getBroadcast": return new MockResponse().setBody("{\"result\":" + video(true) + "}");
            case "sns-video:viewBroadcast": return new MockResponse().setBody("{\"result\":\"viewer-1\"}");
            case "sns-chat:getChatByName": return new MockResponse().setBody("{\"result\":{\"__type\":\"Object\",\"className\":\"SNSChat\",\"objectId\":\"c1\",\"name\":\"e1\"}}");
            default: return new MockResponse().setBody("{\"result\":[]}");
        }
    }, liveQuery);

    @BeforeClass public static void startServer() throws Exception { server.start(); }
    @AfterClass public static void stopServer() throws Exception { server.stop(); }

    @Test
    public void theViewersEndScreenShowsWhenTheBroadcastEnds() {
        BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();
        OnlineDevice.connect();
        LoginManager.applySession(app, "session-1");
        LiveBroadcastActivity screen = Robolectric.buildActivity(LiveBroadcastActivity.class,
                new LiveBroadcastIntentBuilder(app, app.provideSnsLive().component().snsAppSpecifics()).broadcast("e1").create()).setup().get();
        Await.until(() -> liveQuery.subscribed("SNSVideo") && calls.containsKey("sns-chat:getChatByName"), () -> "calls: " + calls.keySet());

        liveQuery.push("update", "SNSVideo", video(false));
        Await.until(() -> screen.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof BroadcastEndViewerFragment && f.getView() != null && f.getView().isShown()), () -> "no end screen; calls: " + calls.keySet());
    }
}
