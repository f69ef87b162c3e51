/*
 * Drives the leaderboards from the LIVE tab against a local server and checks what the top
 * diamonds page shows. The server's config puts a single leaderboards action at the end of the
 * live feed. openTheLeaderboards taps that action and walks the nested fragments (dialog, main
 * fragment, page) until the page has called sns-leaderboards:getLeaders. Each test sets the static
 * leaders flag before opening, which picks whether that call answers two ranked users or not. The
 * shared calls map records every cloud function body, so tests can wait on calls and inspect the
 * request.
 */
package io.wondrous.sns.leaderboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belranix.android.base.BelranixApp;
import com.belranix.android.utils.login.LoginManager;
import com.flurv.android.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.wondrous.sns.leaderboard.fragment.LeaderboardFragment;
import io.wondrous.sns.leaderboard.main.LeaderboardDialogFragment;
import io.wondrous.sns.leaderboard.main.LeaderboardMainFragment;
import io.wondrous.sns.leaderboard.main.LeaderboardTopDiamondsFragment;
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView;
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
import testsupport.OnlineDevice;

/**
 * The leaderboards, from the LIVE tab: the feed's trophy opens the leaderboards on the top diamonds page, which
 * lists the leaders of the server's getLeaders answer (or, where the server has none, ends its load with the list
 * hidden).
 */
@RunWith(AndroidStartRunner.class)
public class LeaderboardsScreenTest {

    /**
     * Builds a flurv user-details object whose ids derive from id: for "1" it gives objectId "d1"
     * and networkUserId "n1", and every user shares social network "s1".
     */
    private static String user(String id, String name) {
        return "{\"__type\":\"Object\",\"className\":\"SNSUserDetails\",\"objectId\":\"d" + id + "\",\"firstName\":\"" + name
                + "\",\"networkUserId\":\"n" + id + "\",\"socialNetwork\":{\"__type\":\"Object\",\"className\":\"SNSSocialNetwork\","
                + "\"objectId\":\"s1\",\"socialNetworkName\":\"flurv\"}}";
    }
    /** The body of each cloud function called, by name. */
    private static final Map<String, String> calls = new ConcurrentHashMap<>();
    /** Whether the server knows the leaderboard. */
    private static volatile boolean leaders;
    /**
     * Every cloud function call is recorded before it is answered. Functions other than getLeaders
     * get an empty result list. The REST handler answers paths starting with "config" with a feed
     * whose end actions list only "leaderboards", which is the trophy the tests tap.
     */
    private static final LocalServer server = LocalServer.forLive((function, body) -> {
        calls.put(function, body);
        if (!function.equals("sns-leaderboards:getLeaders")) return new MockResponse().setBody("{\"result\":[]}");
        // With leaders off this returns null instead of an answer. With it on, the users come back
        // ranked by score, 300 then 200, so Ann is expected in the first row.
        return !leaders ? null : new MockResponse().setBody("{\"result\":{\"count\":2,\"userList\":[{\"score\":300,\"user\":"
                + user("1", "Ann") + "},{\"score\":200,\"user\":" + user("2", "Bea") + "}]}}");
    }, path -> path.startsWith("config") ? new MockResponse().setBody("{\"live\":{\"feed\":{\"actions\":{\"end\":[\"leaderboards\"]}}}}") : null);

    @BeforeClass public static void startServer() throws Exception { server.start(); } // before the app reads the setting
    @AfterClass public static void stopServer() throws Exception { server.stop(); }
    private final BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, so calls holds only the current test's calls and a wait cannot be met
     * by an earlier test's getLeaders.
     */
    @Before public void logIn() {
        calls.clear();
        OnlineDevice.connect();
        LoginManager.startSession(app, "session-1");
    }

    /** Taps the feed's trophy and returns the leaderboard page shown, once its load has ended. */
    private LeaderboardFragment openTheLeaderboards() {
        Fragment feed = LiveTab.open(app, () -> "calls: " + calls.keySet());
        ViewGroup actions = feed.getView().findViewById(R.id.sns_live_feed_ending_actions);
        // One child is expected, the config's single end action, so a count of 1 means the trophy
        // has been added.
        Await.until(() -> actions.getChildCount() == 1, () -> "no trophy; calls: " + calls.keySet());
        actions.getChildAt(0).performClick();
        Await.until(() -> feed.getChildFragmentManager().findFragmentByTag("LeaderboardDialogFragment") != null);
        Fragment dialog = feed.getChildFragmentManager().findFragmentByTag("LeaderboardDialogFragment");
        assertTrue(dialog instanceof LeaderboardDialogFragment);
        // Each level of the dialog appears asynchronously, so each fragment is awaited before its
        // child fragment manager is searched.
        Await.until(() -> dialog.getChildFragmentManager().findFragmentById(R.id.fragment_container) != null);
        Fragment main = dialog.getChildFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(main instanceof LeaderboardMainFragment);
        Await.until(() -> main.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LeaderboardFragment));
        LeaderboardFragment page = (LeaderboardFragment) main.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LeaderboardFragment).findFirst().get();
        assertTrue(page instanceof LeaderboardTopDiamondsFragment);
        // The page is returned once getLeaders has been called, so its request body is already in
        // calls.
        Await.until(() -> calls.containsKey("sns-leaderboards:getLeaders"), () -> "calls: " + calls.keySet());
        return page;
    }

    @Test
    public void theTrophyOpensTheTopDiamondsLeaders() throws Exception {
        leaders = true;
        LeaderboardFragment page = openTheLeaderboards();
        RecyclerView list = page.getView().findViewById(R.id.snsLeaderboardView);
        // A bound holder at position 1 means both rows are there. On failure the message gives the
        // item count, the list's visibility and the flipper's displayed child.
        Await.until(() -> list.findViewHolderForAdapterPosition(1) != null, () -> "list of " + (list.getAdapter() == null ? null : list.getAdapter().getItemCount())
                + " shown " + list.isShown() + ", state " + ((ViewFlipper) ((SnsMultiStateView) page.getView()).getChildAt(0)).getDisplayedChild() + "; calls: " + calls);
        // The top diamonds page asks for the leaderboard keyed by currency:DMD.
        assertTrue(calls.get("sns-leaderboards:getLeaders"), calls.get("sns-leaderboards:getLeaders").contains("\"key\":\"currency:DMD\""));
        assertEquals("Ann", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.snsLbUserName)).getText().toString());
        assertEquals("Bea", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.snsLbUserName)).getText().toString());
        assertTrue(list.isShown());
    }

    @Test
    public void withoutLeadersTheLoadEndsWithTheListHidden() throws Exception {
        leaders = false;
        LeaderboardFragment page = openTheLeaderboards();
        ViewFlipper flipper = (ViewFlipper) ((SnsMultiStateView) page.getView()).getChildAt(0);
        Await.until(() -> flipper.getDisplayedChild() == 1, () -> "still loading"); // not the loading view
        assertEquals(View.GONE, page.getView().findViewById(R.id.snsLeaderboardView).getVisibility());
    }
}
