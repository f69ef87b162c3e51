package io.wondrous.sns.broadcast.end.viewer;

import com.belranix.android.base.BelranixApp;
import com.belranix.android.live.LiveBroadcastActivity;
import com.belranix.android.utils.login.LoginManager;
import io.wondrous.sns.broadcast.LiveBroadcastIntentBuilder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import testsupport.AndroidStartRunner;
import testsupport.Await;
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
    /** The live query socket and the request id of its subscription to the broadcast. */
    private static volatile WebSocket socket;
    private static volatile int videoRequest = -1;

    private static final LocalServer server = LocalServer.forLive((function, body) -> {
        calls.put(function, body);
        switch (function) {
            case "sns-video:getBroadcast": return new MockResponse().setBody("{\"result\":" + video(true) + "}");
            case "sns-video:viewBroadcast": return new MockResponse().setBody("{\"result\":\"viewer-1\"}");
            case "sns-chat:getChatByName": return new MockResponse().setBody("{\"result\":{\"__type\":\"Object\",\"className\":\"SNSChat\",\"objectId\":\"c1\",\"name\":\"e1\"}}");
            default: return new MockResponse().setBody("{\"result\":[]}");
        }
    }, new WebSocketListener() { // the Parse live query server's side: connect, then subscribe
        @Override public void onMessage(WebSocket webSocket, String text) {
            try {
                JSONObject message = new JSONObject(text);
                if (message.getString("op").equals("connect")) {
                    socket = webSocket;
                    webSocket.send("{\"op\":\"connected\",\"clientId\":\"lq1\"}");
                } else if (message.getString("op").equals("subscribe")) {
                    if (message.getJSONObject("query").getString("className").equals("SNSVideo")) videoRequest = message.getInt("requestId");
                    webSocket.send("{\"op\":\"subscribed\",\"requestId\":" + message.getInt("requestId") + "}");
                }
            } catch (org.json.JSONException e) { throw new IllegalStateException(e); }
        }
    }, request -> null);

    @BeforeClass public static void startServer() throws Exception { server.start(); }
    @AfterClass public static void stopServer() throws Exception { server.stop(); }

    @Test
    public void theViewersEndScreenShowsWhenTheBroadcastEnds() {
        BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();
        OnlineDevice.connect();
        LoginManager.applySession(app, "session-1");
        LiveBroadcastActivity screen = Robolectric.buildActivity(LiveBroadcastActivity.class,
                new LiveBroadcastIntentBuilder(app, app.provideSnsLive().component().snsAppSpecifics()).broadcast("e1").create()).setup().get();
        Await.until(() -> videoRequest >= 0 && calls.containsKey("sns-chat:getChatByName"), () -> "calls: " + calls.keySet());

        socket.send("{\"op\":\"update\",\"requestId\":" + videoRequest + ",\"object\":" + video(false) + "}");
        Await.until(() -> screen.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof BroadcastEndViewerFragment && f.getView() != null && f.getView().isShown()), () -> "no end screen; calls: " + calls.keySet());
    }
}
