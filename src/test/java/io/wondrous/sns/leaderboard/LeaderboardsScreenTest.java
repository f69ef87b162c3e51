package io.wondrous.sns.leaderboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.leaderboard.fragment.LeaderboardFragment;
import io.wondrous.sns.leaderboard.main.LeaderboardMainFragment;
import io.wondrous.sns.leaderboard.main.LeaderboardTopDiamondsFragment;
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView;
import okhttp3.mockwebserver.MockResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import testsupport.AndroidStartRunner;
import testsupport.LocalServer;

/**
 * The leaderboards screen, opened by its intent: the main fragment shows the first leaderboard page
 * (top diamonds) with what the live graph injects, and the page's load ends in a state of its
 * multi-state view (here the server has no leaders, so the list stays hidden).
 */
@RunWith(AndroidStartRunner.class)
public class LeaderboardsScreenTest {

    /** The server knows no leaderboards and no settings. */
    private static final LocalServer server =
            new LocalServer(request -> new MockResponse().setResponseCode(404).setBody("{}"));

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void theScreenOpensOnTheTopDiamondsPageAndEndsItsLoad() throws Exception {
        LeaderboardsActivity activity = Robolectric.buildActivity(LeaderboardsActivity.class,
                LeaderboardsActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        Fragment main = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(main instanceof LeaderboardMainFragment);
        LeaderboardFragment page = null;
        for (Fragment child : main.getChildFragmentManager().getFragments()) {
            if (child instanceof LeaderboardFragment) page = (LeaderboardFragment) child;
        }
        assertTrue(page instanceof LeaderboardTopDiamondsFragment);
        SnsMultiStateView states = (SnsMultiStateView) page.getView();
        assertNotNull(states);

        ViewFlipper flipper = (ViewFlipper) states.getChildAt(0);
        assertEquals("the load has ended: not the loading view", 1, flipper.getDisplayedChild());
        View list = states.findViewById(com.flurv.android.R.id.snsLeaderboardView);
        assertEquals(View.GONE, list.getVisibility());
    }
}
