package com.belranix.android.live;

import static org.junit.Assert.*;
import android.view.View;
import android.view.ViewGroup;
import com.belranix.android.base.BelranixApp;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Supplier;
import okhttp3.mockwebserver.MockResponse;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import sns.core.R;
import testsupport.*;

/**
 * The broadcast screen follows the broadcast's mode as the server tells it: a broadcast whose battle the server
 * answers (GET battles/broadcast/{id}) opens in the battle mode, the battle's view with both streamers and the
 * battle's viewer buttons; one whose battle its metadata tells opens in it too, though the battle check finds none (the
 * viewer's subscription, which resets the battle, comes before the features); one whose next date game runs (the game's
 * status) opens in the next date mode.
 */
@RunWith(AndroidStartRunner.class)
public class BroadcastModeTest {
    private static final String VIDEO = "{\"__type\":\"Object\",\"className\":\"SNSVideo\",\"objectId\":\"v1\",\"isActive\":true,"
            + "\"userDetails\":{\"__type\":\"Object\",\"className\":\"SNSUserDetails\",\"objectId\":\"d1\",\"firstName\":\"Ann\",\"networkUserId\":\"n1\","
            + "\"socialNetwork\":{\"__type\":\"Object\",\"className\":\"SNSSocialNetwork\",\"objectId\":\"s1\",\"socialNetworkName\":\"flurv\"},"
            + "\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u1\"}}}";
    /** Ann's broadcast v1 battles Cal's v9. */
    private static final String BATTLE = "{\"battleId\":\"bt1\",\"tag\":\"music\",\"state\":\"active\",\"roundDurationSeconds\":120,\"cooldownSeconds\":30,"
            + "\"streamers\":[" + streamer("v1", "n1", "Ann", 5) + "," + streamer("v9", "n9", "Cal", 3) + "]}";
    /** The cloud functions called, and the other requests (method and path). */
    private static final Queue<String> requests = new ConcurrentLinkedQueue<>();

    /** The broadcast watched: v1, in a battle, or v2, with a next date game. */
    private static volatile String watched = VIDEO;

    private static final LocalServer server = LocalServer.forLive((function, body) -> {
        requests.add(function);
        return function.equals("sns-profile:getSocialNetworks") ? new MockResponse().setBody("{\"result\":[]}") : LiveTab.watched(function, watched);
    }, null, request -> {
        String path = request.getPath();
        requests.add(request.getMethod() + " " + path);
        if (path.equals("/sns/api/profiles/me")) return new MockResponse().setBody("{\"userId\":\"me\",\"network\":\"flurv\",\"networkUserId\":\"me\",\"firstName\":\"Bea\"}");
        if (path.equals("/sns/api/battles/broadcast/v1")) return new MockResponse().setBody(BATTLE);
        if (path.matches("/sns/api/next-date/v2/[^/]+/status")) return new MockResponse().setBody("{\"gamePreferences\":{\"gameId\":\"g1\",\"gameBadges\":[]},\"queueCount\":2,\"incompatibleAction\":\"\"}");
        if (path.equals("/sns/api/next-date/v2/client-status")) return new MockResponse().setBody("{\"wasParticipant\":false,\"numberInQueue\":0}");
        if (path.equals("/sns/api/levels/definitions")) return new MockResponse().setBody("{\"streamer\":{\"groups\":[],\"levels\":[]},\"viewer\":{\"groups\":[],\"levels\":[]}}");
        if (path.equals("/sns/api/battles/battles/tags")) return new MockResponse().setBody("{\"tags\":[{\"name\":\"music\",\"displayName\":\"Music\",\"suggested\":true}]}");
        if (path.equals("/sns/api/video-metadata/broadcast/v3")) { // v3's battle: its metadata tells it, its battle check finds none (404)
            return new MockResponse().setBody("{\"broadcast\":{},\"features\":[{\"type\":\"battles\",\"payload\":" + BATTLE.replace("\"v1\"", "\"v3\"") + "}]}");
        }
        if (path.startsWith("/sns/api/video-metadata/broadcast/")) return new MockResponse().setBody("{\"broadcast\":{},\"features\":[]}");
        return null;
    });
    @BeforeClass public static void startServer() throws Exception { server.start(); } // before the app reads the setting
    @AfterClass public static void stopServer() throws Exception { server.stop(); }

    private final Supplier<String> details = () -> "requests: " + requests;

    @Test
    public void aBroadcastInABattleOpensInTheBattleMode() {
        watched = VIDEO;
        LiveBroadcastActivity screen = LiveTab.watch((BelranixApp) RuntimeEnvironment.getApplication(), "v1", details);

        View battle = screen.findViewById(R.id.sns_battles_view);
        Await.until(() -> battle.isShown() && ShownText.on(battle, "Cal"), details);
        assertTrue(ShownText.on(battle, "Ann"));
        // the battle's viewer buttons: the contests, no free gift
        ViewGroup buttons = screen.findViewById(R.id.sns_viewer_buttons_container);
        assertNotNull(buttons.findViewById(R.id.sns_viewer_contests_container));
        assertNull(buttons.findViewById(R.id.sns_free_gift_view));
    }

    @Test
    public void aBroadcastWhoseMetadataTellsItsBattleOpensInTheBattleMode() {
        watched = VIDEO.replace("\"v1\"", "\"v3\"");
        LiveBroadcastActivity screen = LiveTab.watch((BelranixApp) RuntimeEnvironment.getApplication(), "v3", details);

        View battle = screen.findViewById(R.id.sns_battles_view);
        Await.until(() -> requests.contains("GET /sns/api/battles/broadcast/v3") && battle.isShown() && ShownText.on(battle, "Cal"), details);
    }

    @Test
    public void aBroadcastWithANextDateGameOpensInTheNextDateMode() {
        watched = VIDEO.replace("\"v1\"", "\"v2\"");
        LiveBroadcastActivity screen = LiveTab.watch((BelranixApp) RuntimeEnvironment.getApplication(), "v2", details);

        View box = screen.findViewById(R.id.sns_next_date_contestant_view);
        Await.until(box::isShown, details);
        // the game's join button comes first among the viewer buttons
        ViewGroup buttons = screen.findViewById(R.id.sns_viewer_buttons_container);
        assertEquals(R.id.sns_next_date_join_view, buttons.getChildAt(0).getId());
    }

    private static String streamer(String broadcastId, String userId, String name, int votes) {
        return "{\"broadcastId\":\"" + broadcastId + "\",\"userId\":\"" + userId + "\",\"votes\":" + votes + ",\"profile\":{\"userId\":\"" + userId
                + "\",\"network\":\"flurv\",\"networkUserId\":\"" + userId + "\",\"firstName\":\"" + name + "\",\"displayName\":\"" + name + "\"}}";
    }
}
