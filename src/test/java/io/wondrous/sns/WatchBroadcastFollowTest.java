package io.wondrous.sns;

import static org.junit.Assert.assertTrue;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.live.LiveBroadcastActivity;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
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

/**
 * A viewer follows the streamer from the broadcast screen: the header's follow button, shown unchecked while the
 * viewer does not follow the streamer, sends the follow for the streamer (with the broadcast as its source item).
 */
@RunWith(AndroidStartRunner.class)
public class WatchBroadcastFollowTest {

    private static final String VIDEO = "{\"__type\":\"Object\",\"className\":\"SNSVideo\",\"objectId\":\"v1\",\"isActive\":true,"
            + "\"userDetails\":{\"__type\":\"Object\",\"className\":\"SNSUserDetails\",\"objectId\":\"d1\",\"firstName\":\"Ann\","
            + "\"networkUserId\":\"n1\",\"socialNetwork\":{\"__type\":\"Object\",\"className\":\"SNSSocialNetwork\",\"objectId\":\"s1\",\"socialNetworkName\":\"flurv\"},"
            + "\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u1\"}}}";

    /** The requests to the app's own API (method and path). */
    private static final List<String> requests = new CopyOnWriteArrayList<>();

    private static volatile boolean followed; // whether the viewer follows the streamer already

    private static final LocalServer server = new LocalServer(request -> {
        String path = request.getPath();
        if (path.startsWith("/sns/api/")) requests.add(request.getMethod() + " " + path);
        if (path.equals("/sns/auth/oauth/token")) return new MockResponse().setBody("{\"access_token\":\"token-1\",\"sub\":\"me\"}");
        if (path.equals("/sns/video-api/1/users/me")) return new MockResponse().setBody("{\"objectId\":\"pu1\",\"sessionToken\":\"token-1\"}");
        MockResponse watched = LiveTab.watched(path.substring(path.lastIndexOf('/') + 1), VIDEO); // a cloud function, by its name
        // the view answers late: the header's follow button shows, and is tapped, before it
        if (watched != null) return path.endsWith("viewBroadcast") ? watched.setHeadersDelay(3, TimeUnit.SECONDS) : watched;
        if (path.endsWith("sns-profile:getSocialNetworks")) return new MockResponse().setBody("{\"result\":[]}");
        if (path.startsWith("/sns/api/profiles/") && path.contains("n1")) { // the streamer, not followed yet unless the test says
            return new MockResponse().setBody("{\"userId\":\"t1\",\"network\":\"flurv\",\"networkUserId\":\"n1\",\"firstName\":\"Ann\","
                    + "\"official\":false,\"relations\":{\"following\":" + followed + ",\"blocked\":false}}");
        }
        if (path.startsWith("/sns/api/relations/following/")) return new MockResponse().setResponseCode(204);
        // streamer subscriptions on; the viewer subscribes to nobody, Ann takes subscribers
        if (path.startsWith("/sns/api/config")) return new MockResponse().setBody("{\"live\":{\"subscriptions\":{\"enabled\":true}}}");
        if (path.equals("/sns/api/subscriptions")) return new MockResponse().setBody("{\"items\":[]}");
        if (path.equals("/sns/api/subscriptions/streamers/flurv:user:n1/about")) return new MockResponse().setBody("{\"subscribable\":true,\"settings\":{\"themeId\":\"t\","
                + "\"theme\":{\"id\":\"t\",\"light\":{\"surface\":\"#ffffff\",\"onSurface\":\"#000000\"}}}}");
        return new MockResponse().setResponseCode(404).setBody("{}");
    });

    @BeforeClass public static void startServer() throws Exception { server.start(); }
    @AfterClass public static void stopServer() throws Exception { server.stop(); }
    @Before public void notFollowed() { followed = false; requests.clear(); }

    @Test
    public void theHeadersFollowButtonFollowsTheStreamer() {
        BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();
        LiveBroadcastActivity screen = LiveTab.watch(app, "v1", () -> "requests: " + requests);

        ToggleButton follow = screen.findViewById(sns.core.R.id.followStar);
        TextView streamer = screen.findViewById(sns.core.R.id.title);
        Await.until(() -> "Ann".contentEquals(streamer.getText()) && follow.isShown(), () -> "requests: " + requests);
        assertTrue(!follow.isChecked());
        follow.performClick();

        Await.until(() -> requests.stream().anyMatch(r -> r.startsWith("PUT /sns/api/relations/following/")),
                () -> "no follow sent; requests: " + requests);
        String sent = requests.stream().filter(r -> r.startsWith("PUT /sns/api/relations/following/")).findFirst().get();
        assertTrue(sent, sent.matches("PUT /sns/api/relations/following/[^?]*n1\\?.*sourceItemId=v1.*"));
    }

    /** A viewer who follows the streamer is offered the subscription in the header, whose tap opens the purchase sheet. */
    @Test
    public void theHeadersSubscribeOpensThePurchaseSheet() {
        followed = true;
        LiveBroadcastActivity screen = LiveTab.watch((BelranixApp) RuntimeEnvironment.getApplication(), "v1", () -> "requests: " + requests);
        View subscribe = screen.findViewById(sns.core.R.id.snsBroadcastHeaderSubscribe);
        Await.until(subscribe::isShown, () -> "no subscribe; requests: " + requests);
        subscribe.performClick();
        // the purchase sheet opens and asks for the streamer's subscription products
        Await.until(() -> requests.contains("GET /sns/api/web-payments/subscriptions/streamer/flurv:user:n1/google/catalog?limit=1000"),
                () -> "no purchase sheet; requests: " + requests);
    }
}
