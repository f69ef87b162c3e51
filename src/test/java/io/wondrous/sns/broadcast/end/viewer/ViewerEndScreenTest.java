package io.wondrous.sns.broadcast.end.viewer;

import com.belranix.android.base.BelranixApp;
import com.belranix.android.live.LiveBroadcastActivity;
import androidx.fragment.app.Fragment;
import io.wondrous.sns.streamerprofile.StreamerProfileFragment;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.mockwebserver.MockResponse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.meetme.util.androidx.recyclerview.RecyclerListViewHolder;
import io.wondrous.sns.data.model.VideoItem;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LiveQuery;
import testsupport.LiveTab;
import testsupport.LocalServer;
import testsupport.ShadowRtcEngine;
import com.meetme.broadcast.VideoStreamer;
import testsupport.ShownText;

/**
 * A viewer's broadcast ends: when the server's live update says the broadcast is no longer active, the viewer's end
 * screen (BroadcastEndViewerFragment) shows over the broadcast; a tap on the streamer's photo there opens her full profile
 * (StreamerProfileFragment) with the server's profile, whose follow button follows her on the server, once.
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
    private static volatile boolean dropped; // the streamer has left, and the server no longer has the broadcast active
    private static volatile boolean suggestions; // the config has the end screen suggest other broadcasts
    private static volatile boolean gone; // the server no longer gives the broadcast
    private static final List<String> requests = new CopyOnWriteArrayList<>(); // the live API's requests
    /** Ann's profile on the live API, not followed yet. */
    private static final String ANN = "{\"userId\":\"t1\",\"network\":\"flurv\",\"networkUserId\":\"n1\",\"firstName\":\"Ann\","
            + "\"lastName\":\"Lee\",\"relations\":{\"following\":false,\"blocked\":false}}";

    private static final LocalServer server = LocalServer.forLive((function, body) -> {
        calls.put(function, body);
        if (gone && function.equals("sns-video:getBroadcast")) return new MockResponse().setResponseCode(400).setBody("{\"code\":101,\"error\":\"Object not found\"}");
        MockResponse watched = LiveTab.watched(function, body.contains("e1-0") ? video(true).replace("\"e1\"", "\"e1-0\"") : video(!dropped));
        if (watched != null) return watched;
        switch (function) {
            case "sns-chat:getChatByName": return new MockResponse().setBody("{\"result\":{\"__type\":\"Object\",\"className\":\"SNSChat\",\"objectId\":\"c1\",\"name\":\"e1\"}}");
            case "sns-video:getStreamerSuggestionsBroadcasts": return new MockResponse().setBody("{\"result\":{\"more\":false,\"score\":\"2\",\"broadcasts\":["
                    + suggestion("g1", "n2") + "," + suggestion("g2", "n3") + "],\"metadata\":{\"broadcasts\":[{\"id\":\"g1\"},{\"id\":\"g2\"}]}}}");
            default: return new MockResponse().setBody("{\"result\":[]}");
        }
    }, liveQuery, request -> {
        String path = request.getPath();
        if (!path.startsWith("/sns/api/")) return null;
        requests.add(request.getMethod() + " " + path);
        return path.startsWith("/sns/api/config") && suggestions ? new MockResponse().setBody("{\"live\":{\"broadcastEnd\":{\"suggestionsEnabled\":true}}}")
                : path.startsWith("/sns/api/video-metadata/profile/") ? new MockResponse().setBody("{\"broadcaster\":{\"result\":" + ANN + "}}")
                : path.startsWith("/sns/api/profiles/") ? new MockResponse().setBody(ANN)
                : path.startsWith("/sns/api/relations/following/") ? new MockResponse().setResponseCode(204) : null;
    });

    @BeforeClass public static void startServer() throws Exception { server.start(); }
    @AfterClass public static void stopServer() throws Exception { server.stop(); }
    @Before public void forget() { liveQuery.forget(); calls.clear(); requests.clear(); dropped = false; suggestions = false; gone = false; } // a rerun starts afresh

    @Test
    public void aStreamerWhoLeavesTheChannelWithNoLiveUpdateEndsTheBroadcastOnItsEndScreen() {
        ShadowRtcEngine.remoteUserJoined(VideoStreamer.UID_STREAMER);
        LiveBroadcastActivity screen = LiveTab.watch((BelranixApp) RuntimeEnvironment.getApplication(), "e1", () -> "calls: " + calls.keySet());
        Await.until(() -> screen.findViewById(sns.core.R.id.sns_broadcast_host_video) != null, () -> "not joined; calls: " + calls.keySet());
        dropped = true;
        ShadowRtcEngine.remoteUserLeft(VideoStreamer.UID_STREAMER);
        Await.until(() -> endScreen(screen) != null && endScreen(screen).getView() != null && endScreen(screen).getView().isShown(),
                () -> "no end screen; calls: " + calls.keySet());
    }

    @Test
    public void aSwipedToBroadcastEndsOnItsEndScreenWhenTheServerSaysSo() {
        LiveBroadcastActivity screen = LiveTab.watch((BelranixApp) RuntimeEnvironment.getApplication(), "e1-0", () -> "calls: " + calls.keySet());
        View pager = screen.findViewById(sns.core.R.id.sns_pager);
        Await.until(() -> liveQuery.subscribed("SNSVideo") && pager.getWidth() > 0, () -> "calls: " + calls.keySet());
        liveQuery.forget(); // e1-0's live updates
        long start = SystemClock.uptimeMillis();
        for (int i = 0; i <= 8; i++) { // a drag from right to left across the pager, to e1
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 8 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pager.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 20, action, pager.getWidth() * (0.9f - i * 0.1f), 1, 0));
        }
        Await.until(() -> liveQuery.subscribed("SNSVideo"), () -> "no live updates of e1; calls: " + calls);
        long[] pushed = {0}; // pushed again each second: a subscription of e1-0's that ends may be the one that took it
        Await.until(() -> {
            if (System.currentTimeMillis() - pushed[0] > 1000) {
                liveQuery.push("update", "SNSVideo", video(false));
                pushed[0] = System.currentTimeMillis();
            }
            return endScreen(screen) != null && endScreen(screen).getView() != null && endScreen(screen).getView().isShown();
        }, () -> "no end screen; calls: " + calls.keySet());
    }

    @Test
    public void theStreamersPhotoOnTheEndScreenOpensHerProfileWhoseFollowReachesTheServer() {
        LiveBroadcastActivity screen = endedBroadcast();
        endScreen(screen).requireView().findViewById(sns.core.R.id.sns_profileImg).performClick();
        Await.until(() -> profile(screen) != null && ShownText.find(profile(screen).requireView(), "Ann Lee") != null, () -> "no profile; " + requests);
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.startsWith("GET /sns/api/video-metadata/profile/flurv:user:n1")));
        // the end screen's close button and the profile's link to all the fans read as the app's words for them
        assertEquals(screen.getString(com.flurv.android.R.string.close),
                ((TextView) endScreen(screen).requireView().findViewById(sns.core.R.id.sns_close_btn)).getText().toString());
        assertEquals(screen.getString(com.flurv.android.R.string.see_all),
                ((TextView) profile(screen).requireView().findViewById(sns.core.R.id.sns_streamer_profile_top_fans_see_all)).getText().toString());
        assertFalse(ShownText.on(profile(screen).requireView(), "Streamer profile buttons container"));
        assertFalse(ShownText.on(profile(screen).requireView(), "Streamer profile action btn")); // no action set up

        profile(screen).requireView().findViewById(sns.core.R.id.sns_streamer_profile_favorite).performClick();
        Await.until(() -> requests.stream().anyMatch(r -> r.startsWith("PUT /sns/api/relations/following/")), () -> "no follow; " + requests);
        String follow = requests.stream().filter(r -> r.startsWith("PUT /sns/api/relations/following/")).findFirst().get();
        assertTrue(follow, follow.matches("PUT /sns/api/relations/following/[^?]*n1.*"));
        long settled = System.currentTimeMillis() + 1000; // time for a second follow, were one sent
        Await.until(() -> System.currentTimeMillis() > settled);
        assertEquals(requests.toString(), 1, requests.stream().filter(r -> r.startsWith("PUT /sns/api/relations/following/")).count()); // one tap, one follow
    }

    /** The streamer's photo on an end screen whose broadcast the server no longer gives opens nothing, and the screen stays. */
    @Test
    public void theStreamersPhotoOnAnEndScreenWhoseBroadcastDidNotLoadOpensNothing() {
        LiveBroadcastActivity screen = endedBroadcast(true);
        Await.until(() -> calls.containsKey("sns-video:getBroadcast"), () -> "calls: " + calls.keySet()); // the end screen's, refused
        endScreen(screen).requireView().findViewById(sns.core.R.id.sns_profileImg).performClick();
        long settled = System.currentTimeMillis() + 1000; // time for a profile, were one opened
        Await.until(() -> System.currentTimeMillis() > settled);
        assertTrue(profile(screen) == null && endScreen(screen).requireView().isShown());
    }

    /** The follows of two suggestions tapped one right after the other under the end screen both reach the server. */
    @Test
    public void twoSuggestionsFollowedOneAfterTheOtherAreBothFollowedOnTheServer() {
        suggestions = true;
        LiveBroadcastActivity screen = endedBroadcast();
        RecyclerView list = endScreen(screen).requireView().findViewById(sns.core.R.id.sns_broadcast_end_viewer_rv);
        Await.until(() -> follow(list, "g1") != null && follow(list, "g2") != null, () -> "no suggestions; calls: " + calls.keySet());
        follow(list, "g1").performClick();
        follow(list, "g2").performClick();
        Await.until(() -> requests.stream().anyMatch(r -> r.matches("PUT /sns/api/relations/following/[^?]*n2.*"))
                && requests.stream().anyMatch(r -> r.matches("PUT /sns/api/relations/following/[^?]*n3.*")), () -> "follows: " + requests);
    }

    /** The broadcast {@code id} of the streamer {@code networkUserId}, suggested by the server. */
    private static String suggestion(String id, String networkUserId) {
        return video(true).replace("\"e1\"", "\"" + id + "\"").replace("\"n1\"", "\"" + networkUserId + "\"")
                .replace("\"d1\"", "\"d-" + id + "\"").replace("\"u1\"", "\"u-" + id + "\"");
    }

    /** The follow button of the suggestion of broadcast {@code id} in the end screen's list, once shown. */
    private static View follow(RecyclerView list, String id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(i));
            if (row instanceof RecyclerListViewHolder && ((RecyclerListViewHolder<?>) row).getItem() instanceof VideoItem
                    && id.equals(((VideoItem) ((RecyclerListViewHolder<?>) row).getItem()).video.getObjectId())) {
                View follow = row.itemView.findViewById(sns.core.R.id.sns_broadcast_end_viewer_suggestions_follow);
                return follow.isShown() ? follow : null;
            }
        }
        return null;
    }

    /** The broadcast e1, opened as a viewer, once the server's live update has ended it and its end screen shows. */
    private static LiveBroadcastActivity endedBroadcast() {
        return endedBroadcast(false);
    }

    /** The same, {@code gone} telling whether the server no longer gives the broadcast once it has ended. */
    private static LiveBroadcastActivity endedBroadcast(boolean gone) {
        BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();
        LiveBroadcastActivity screen = LiveTab.watch(app, "e1", () -> "calls: " + calls.keySet());
        Await.until(() -> liveQuery.subscribed("SNSVideo") && calls.containsKey("sns-chat:getChatByName"), () -> "calls: " + calls.keySet());

        ViewerEndScreenTest.gone = gone;
        calls.remove("sns-video:getBroadcast");
        liveQuery.push("update", "SNSVideo", video(false));
        Await.until(() -> endScreen(screen) != null && endScreen(screen).getView() != null && endScreen(screen).getView().isShown(),
                () -> "no end screen; calls: " + calls.keySet());
        return screen;
    }

    private static Fragment endScreen(LiveBroadcastActivity screen) {
        return screen.getSupportFragmentManager().getFragments().stream().filter(BroadcastEndViewerFragment.class::isInstance).findFirst().orElse(null);
    }

    /** The full profile in its bottom sheet, once its view is made. */
    private static Fragment profile(LiveBroadcastActivity screen) {
        Fragment sheet = screen.getSupportFragmentManager().findFragmentByTag("StreamerProfileFragmentManager");
        return sheet == null ? null : sheet.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StreamerProfileFragment && f.getView() != null).findFirst().orElse(null);
    }
}
