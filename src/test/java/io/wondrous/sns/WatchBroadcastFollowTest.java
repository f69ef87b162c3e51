package io.wondrous.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import android.view.MotionEvent;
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
import io.wondrous.sns.favorites.notifications.takeover.FavoriteNotificationsTakeoverActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LiveTab;
import testsupport.LocalServer;
import testsupport.ShadowPlayBilling;
import testsupport.ShadowRtcEngine;
import testsupport.ShownText;

/**
 * A viewer follows the streamer from the broadcast screen: the header's follow button, shown unchecked while the
 * viewer does not follow the streamer, sends the follow for the streamer (with the broadcast as its source item). A
 * follower of the streamer is asked, after the config's delay, to turn on the notifications.
 */
@RunWith(AndroidStartRunner.class)
public class WatchBroadcastFollowTest {

    private static final String VIDEO = "{\"__type\":\"Object\",\"className\":\"SNSVideo\",\"objectId\":\"v1\",\"isActive\":true,"
            + "\"userDetails\":{\"__type\":\"Object\",\"className\":\"SNSUserDetails\",\"objectId\":\"d1\",\"firstName\":\"Ann\","
            + "\"networkUserId\":\"n1\",\"socialNetwork\":{\"__type\":\"Object\",\"className\":\"SNSSocialNetwork\",\"objectId\":\"s1\",\"socialNetworkName\":\"flurv\"},"
            + "\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u1\"}}}";

    /** The requests to the app's own API (method and path). */
    private static final List<String> requests = new CopyOnWriteArrayList<>();
    /** Whether the viewer follows Ann. The subscriptions are on, with their prompt after 3 likes or {@code watchSeconds} of watching. */
    private static volatile boolean following;
    /** Whether Ann can be subscribed to (the server's about). */
    private static volatile boolean subscribable;
    private static volatile int watchSeconds;
    /** Whether the config asks a follower to turn on the notifications. */
    private static volatile boolean nag;


    private static final LocalServer server = new LocalServer(request -> {
        String path = request.getPath();
        if (path.startsWith("/sns/api/")) requests.add(request.getMethod() + " " + path);
        if (path.equals("/sns/auth/oauth/token")) return new MockResponse().setBody("{\"access_token\":\"token-1\",\"sub\":\"me\"}");
        if (path.equals("/sns/video-api/1/users/me")) return new MockResponse().setBody("{\"objectId\":\"pu1\",\"sessionToken\":\"token-1\"}");
        if (!nag && path.startsWith("/sns/api/config")) return new MockResponse().setBody("{\"live\":{\"subscriptions\":{\"enabled\":true,"
                + "\"subscribePrompt\":{\"enabled\":true,\"likesChanceTrigger\":100,\"likesCountTrigger\":3,\"longWatchDuration\":" + watchSeconds + "}}}}");
        if (path.equals("/sns/api/subscriptions")) return new MockResponse().setBody("{\"items\":[]}");
        if (path.matches("/sns/api/subscriptions/streamers/[^/]+/about")) return new MockResponse().setBody("{\"subscribable\":" + subscribable + ","
                + "\"settings\":{\"themeId\":\"t\",\"theme\":{\"id\":\"t\",\"light\":{\"surface\":\"#ffffff\",\"onSurface\":\"#000000\"}}}}");
        MockResponse watched = LiveTab.watched(path.substring(path.lastIndexOf('/') + 1), VIDEO); // a cloud function, by its name
        // the view answers late: the header's follow button shows, and is tapped, before it
        if (watched != null) return path.endsWith("viewBroadcast") ? watched.setHeadersDelay(3, TimeUnit.SECONDS) : watched;
        if (path.endsWith("sns-profile:getSocialNetworks")) return new MockResponse().setBody("{\"result\":[]}");
        if (path.startsWith("/sns/api/profiles/") && path.contains("n1")) { // the streamer, not followed yet (or followed)
            return new MockResponse().setBody("{\"userId\":\"t1\",\"network\":\"flurv\",\"networkUserId\":\"n1\",\"firstName\":\"Ann\","
                    + "\"official\":false,\"relations\":{\"following\":" + following + ",\"blocked\":false}}");
        }
        if (nag && path.startsWith("/sns/api/config")) { // a second into watching a followed streamer, the viewer is asked to turn on the notifications
            return new MockResponse().setBody("{\"pushNotifications\":{\"favorites\":{\"broadcastNagToast\":{\"enabled\":true,\"delaySeconds\":1},"
                    + "\"takeover\":{\"offStateScreenEnabled\":true}}}}");
        }
        if (path.startsWith("/sns/api/relations/following/")) return new MockResponse().setResponseCode(204);
        return new MockResponse().setResponseCode(404).setBody("{}");
    });

    @BeforeClass public static void startServer() throws Exception { server.start(); }
    @AfterClass public static void stopServer() throws Exception { server.stop(); }

    @Before public void notFollowing() { following = false; subscribable = true; nag = false; watchSeconds = 600; requests.clear(); }

    @Test
    public void aFollowerIsAskedToTurnOnTheNotificationsWhichOpensTheirTakeoverScreen() {
        following = true;
        nag = true;
        BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();
        LiveBroadcastActivity screen = LiveTab.watch(app, "v1", () -> "requests: " + requests);
        Await.until(() -> ShownText.on(screen, app.getString(sns.favorite.res.R.string.sns_favorite_notifications_toast_message)), () -> "no notifications prompt; requests: " + requests);
        ShownText.find(screen.getWindow().getDecorView(), app.getString(sns.favorite.res.R.string.sns_push_notifications_menu_turn_on_notifications)).performClick();
        assertEquals(FavoriteNotificationsTakeoverActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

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
        // now a follower: the header offers the subscription in the star's place, and the follow prompts to subscribe
        String prompt = screen.getString(sns.live.subs.res.R.string.sns_stream_prompt_subscribe);
        Await.until(() -> screen.findViewById(sns.core.R.id.snsBroadcastHeaderSubscribe).isShown() && !follow.isShown() && ShownText.on(screen, prompt),
                () -> "no subscribe after the follow; requests: " + requests);
    }

    /** A followed streamer whom the server says can't be subscribed to is offered no subscription. */
    @Test
    public void aStreamerWhoIsNotSubscribableOffersNoSubscribe() {
        following = true;
        subscribable = false;
        LiveBroadcastActivity screen = LiveTab.watch((BelranixApp) RuntimeEnvironment.getApplication(), "v1", () -> "requests: " + requests);
        View subscribe = screen.findViewById(sns.core.R.id.snsBroadcastHeaderSubscribe);
        Await.until(() -> requests.stream().anyMatch(r -> r.endsWith("/about")), () -> "no about; requests: " + requests);
        long end = System.currentTimeMillis() + 5000; // a subscribable streamer's Subscribe shows well within this
        Await.until(() -> subscribe.isShown() || System.currentTimeMillis() > end);
        assertFalse(subscribe.isShown());
    }

    /** A viewer who follows Ann and likes her broadcast as often as the config says is prompted to subscribe to her. */
    @Test
    public void aFollowerWhoLikesTheBroadcastEnoughIsPromptedToSubscribe() {
        following = true;
        LiveBroadcastActivity screen = LiveTab.watch((BelranixApp) RuntimeEnvironment.getApplication(), "v1", () -> "requests: " + requests);
        Await.until(() -> screen.findViewById(sns.core.R.id.snsBroadcastHeaderSubscribe).isShown(), () -> "no subscribe; requests: " + requests);
        View heart = screen.findViewById(sns.core.R.id.heartViewBtn);
        for (int i = 0; i < 3; i++) heart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        String prompt = screen.getString(sns.live.subs.res.R.string.sns_stream_prompt_subscribe);
        Await.until(() -> ShownText.on(screen, prompt), () -> "no prompt; requests: " + requests);
    }

    /** A viewer who follows Ann and watches her broadcast as long as the config says is prompted to subscribe to her. */
    @Test
    public void aFollowerWhoWatchesLongEnoughIsPromptedToSubscribe() {
        following = true;
        watchSeconds = 2;
        LiveBroadcastActivity screen = LiveTab.watch((BelranixApp) RuntimeEnvironment.getApplication(), "v1", () -> "requests: " + requests);
        String prompt = screen.getString(sns.live.subs.res.R.string.sns_stream_prompt_subscribe);
        Await.until(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return ShownText.on(screen, prompt);
        }, () -> "no prompt; requests: " + requests);
    }

    /** A viewer who follows the streamer is offered the subscription in the header, whose tap opens the purchase sheet. */
    @Test
    @Config(shadows = ShadowPlayBilling.class) // a Play store, unpaid: the sheet asks for the catalog once billing is connected
    public void theHeadersSubscribeOpensThePurchaseSheet() {
        following = true;
        LiveBroadcastActivity screen = LiveTab.watch((BelranixApp) RuntimeEnvironment.getApplication(), "v1", () -> "requests: " + requests);
        View subscribe = screen.findViewById(sns.core.R.id.snsBroadcastHeaderSubscribe);
        // shown, and the screen's video service bound (the viewer joins its channel through it)
        Await.until(() -> subscribe.isShown() && "v1".equals(ShadowRtcEngine.joinedChannel()), () -> "no subscribe; requests: " + requests);
        subscribe.performClick();
        // the purchase sheet opens and asks for the streamer's subscription products
        Await.until(() -> requests.contains("GET /sns/api/web-payments/subscriptions/streamer/flurv:user:n1/google/catalog?limit=1000"),
                () -> "no purchase sheet; requests: " + requests);
    }
}
