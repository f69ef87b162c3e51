package com.belranix.android.live;

import static org.junit.Assert.*;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.belranix.android.base.BelranixApp;
import com.meetme.broadcast.VideoStreamer;
import com.meetme.util.android.PermissionUtils;
import io.wondrous.sns.LiveBroadcastFragment;
import io.wondrous.sns.broadcast.guest.navigation.GuestNavigationFragment;
import io.wondrous.sns.broadcast.guest.nue.GuestBroadcastJoinNueFragment;
import io.wondrous.sns.fragment.SnsModalDialogFragment;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.*;
import java.util.function.Supplier;
import okhttp3.mockwebserver.MockResponse;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import sns.core.R;
import testsupport.*;

/**
 * Guests and next guest in a broadcast, by taps. A viewer's guest button (the viewer's overflow menu) shows the guest
 * broadcast's introduction, whose button asks for the streaming permissions and sends the request to the server,
 * whose refusal shows its message.
 */
@RunWith(AndroidStartRunner.class)
public class BroadcastGuestsTest {
    private static final String VIEWED = "{\"__type\":\"Object\",\"className\":\"SNSVideo\",\"objectId\":\"v1\",\"isActive\":true,"
            + "\"userDetails\":{\"__type\":\"Object\",\"className\":\"SNSUserDetails\",\"objectId\":\"d1\",\"firstName\":\"Ann\",\"networkUserId\":\"n1\","
            + "\"socialNetwork\":{\"__type\":\"Object\",\"className\":\"SNSSocialNetwork\",\"objectId\":\"s1\",\"socialNetworkName\":\"flurv\"},"
            + "\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u1\"}}}";
    /** The body of each cloud function called, by name, and the other requests (method, path and body). */
    private static final Map<String, String> calls = new ConcurrentHashMap<>();
    private static final Queue<String> requests = new ConcurrentLinkedQueue<>();
    /** The server's answers to the next guest requests, before it takes one. */
    private static final Queue<MockResponse> refusals = new ConcurrentLinkedQueue<>();

    private static final LocalServer server = LocalServer.forLive((function, body) -> {
        calls.put(function, body);
        MockResponse watched = LiveTab.watched(function, VIEWED);
        if (watched != null) return watched;
        switch (function) {
            case "sns-video:requestToGuestBroadcast": return refusals.isEmpty() ? new MockResponse().setBody("{\"result\":{\"__type\":\"Object\","
                    + "\"className\":\"SNSVideoGuestBroadcast\",\"objectId\":\"g1\",\"status\":\"pending\"}}") : refusals.poll();
            default: return new MockResponse().setBody("{\"result\":[]}");
        }
    }, null, request -> {
        String path = request.getPath();
        requests.add(request.getMethod() + " " + path + " " + request.getBody().readUtf8());
        if (path.startsWith("/sns/api/config")) return new MockResponse().setBody("{\"live\":{\"guest\":{\"enabled\":true}}}");
        return path.startsWith("/sns/") ? new MockResponse().setBody("{}") : null;
    });
    @BeforeClass public static void startServer() throws Exception { server.start(); } // before the app reads the setting
    @AfterClass public static void stopServer() throws Exception { server.stop(); }
    private final BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();
    private final Supplier<String> details = () -> "calls: " + calls.keySet() + "; requests: " + requests;

    @Before public void setUp() {
        calls.clear();
        requests.clear();
        Shadows.shadowOf(app).grantPermissions(PermissionUtils.STREAMING_PERMISSIONS_W_PHOTO_MESSAGES);
    }

    @Test
    public void aViewersGuestRequestReachesTheServerAndARefusalShowsItsMessage() {
        refusals.add(new MockResponse().setResponseCode(400).setBody("{\"code\":155,\"error\":\"too many guests\"}"));
        ShadowRtcEngine.remoteUserJoined(VideoStreamer.UID_STREAMER);
        LiveBroadcastActivity screen = LiveTab.watch(app, "v1", details);
        Await.until(() -> "v1".equals(ShadowRtcEngine.joinedChannel()), details);
        Fragment nav = fragment(screen, LiveBroadcastFragment.class).getChildFragmentManager().findFragmentByTag(GuestNavigationFragment.TAG);
        View guestButton = screen.findViewById(R.id.viewerOverflowMenu).findViewById(R.id.guestBtn);

        // the first tap shows the introduction, whose button asks (the permissions held): the request reaches the server
        // (this broadcast, the viewer's uid in its channel), which refuses it, and its message shows
        guestButton.performClick();
        Await.until(() -> child(nav, GuestBroadcastJoinNueFragment.class) != null, details);
        child(nav, GuestBroadcastJoinNueFragment.class).requireView().findViewById(R.id.sns_request_to_join_button).performClick();
        Await.until(() -> child(nav, SnsModalDialogFragment.class) != null && ShownText.on(child(nav, SnsModalDialogFragment.class).requireView(),
                "Max guests reached msg"), details);
        String request = calls.get("sns-video:requestToGuestBroadcast");
        assertTrue(request, request.contains("\"broadcastId\":\"v1\"") && request.contains(String.valueOf(ShadowRtcEngine.localUid())));
    }

    private static <F> F child(Fragment parent, Class<F> type) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return parent.getChildFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    private static <F> F fragment(LiveBroadcastActivity screen, Class<F> type) {
        return screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }
}
