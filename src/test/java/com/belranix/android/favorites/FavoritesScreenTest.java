/*
 * Runs the favourites screens against a single class-wide stub server. The server serves user
 * 4201, records favourite requests without their query, and answers the sns favourites list and
 * the profile batch. Tests open FavoritesActivity by Intent or through the Me tab, then reach the
 * pager or list inside FavoritesFragment, which is found by its tag. The last test opens a profile
 * through the profile router and checks the favourite request and the toast. Each test starts a
 * session first.
 */
package com.belranix.android.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belranix.android.activities.ProfileActivity;
import com.belranix.android.activities.profile.ProfileRouterActivity;
import com.belranix.android.utils.login.LoginManager;
import com.flurv.android.R;

import io.wondrous.sns.followers.FavoritesFragment;
import io.wondrous.sns.followers.FavoritesTab;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LocalServer;
import testsupport.Navigate;
import unnamed.ProfileRouterActivityArgs;

/**
 * The favourites screen, opened by the Intent the live part asks the app for and by the Me tab's
 * Favorites row: it shows the favourites pager on the asked tab (following when the Intent names
 * none), and back closes it; the following tab lists the users the server gives (relations/favorites/list,
 * their profiles by batch); and the favourite button on another person's profile (as the profile router
 * opens it), which tells the server (users/{id}/favorite) and shows the "favorited" toast.
 */
@RunWith(AndroidStartRunner.class)
public class FavoritesScreenTest {

    /**
     * This queue is static so the static server's handler can reach it. Only the favourite-button
     * test reads it.
     */
    private static final BlockingQueue<String> favoriteCalls = new LinkedBlockingQueue<>();

    /** Started before the app, whose live graph reads the server setting when it is built. */
    private static final LocalServer server = new LocalServer(request -> {
        String path = request.getPath();
        if (path.startsWith("/api/1/users/4201?")) {
            return new MockResponse().setBody("{\"user\":{\"id\":4201,\"first_name\":\"Ann\"}}");
        }
        if (path.startsWith("/api/1/users/4201/favorite")) {
            // The query is cut off, so the entry holds only the method and path, for example "POST
            // /api/1/users/4201/favorite".
            favoriteCalls.add(request.getMethod() + " " + path.replaceAll("\\?.*", ""));
            return new MockResponse().setBody("{\"result\":true}");
        }
        if (path.startsWith("/sns/api/relations/favorites/list?")) {
            // Two favourites with network user ids 31 and 32; the null next cursor comes with them
            // in the metadata.
            return new MockResponse().setBody("{\"data\":[{\"networkUserId\":\"belranix:user:31\"},{\"networkUserId\":\"belranix:user:32\"}],"
                    + "\"metadata\":{\"cursor\":\"0\",\"nextCursor\":null}}");
        }
        // An exact match, with no query allowed. The batch answers in list order, so row 0 is Cleo
        // (31) and row 1 is Dora (32).
        if (path.equals("/sns/api/profiles/batch")) {
            return new MockResponse().setBody("[" + profile(31, "Cleo") + "," + profile(32, "Dora") + "]");
        }
        return new MockResponse().setBody("{}");
    });

    @BeforeClass public static void startServer() throws Exception { server.start(); }
    /**
     * Stops the server once the class's last test has run.
     */
    @AfterClass public static void stopServer() throws Exception { server.stop(); }

    /**
     * For example, profile(31, "Cleo") gives
     * {"status":200,"body":{"userId":"u31","network":"belranix","networkUserId":"31","firstName":"Cleo"}}.
     */
    private static String profile(int id, String name) {
        return "{\"status\":200,\"body\":{\"userId\":\"u" + id + "\",\"network\":\"belranix\",\"networkUserId\":\"" + id
                + "\",\"firstName\":\"" + name + "\"}}";
    }

    @Before
    public void startSession() {
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
    }

    @Test
    public void opensOnTheAskedTabAndBackCloses() {
        FavoritesActivity followers = open(FavoritesActivity.createIntent(RuntimeEnvironment.getApplication(), FavoritesTab.FOLLOWERS));
        // The pager opens on the page at the asked tab's ordinal, out of two pages in all.
        assertEquals(FavoritesTab.FOLLOWERS.ordinal(), pager(followers).getCurrentItem());
        assertEquals(2, pager(followers).getAdapter().getCount());

        // This Intent comes from the Me tab's Favorites row and names no tab.
        FavoritesActivity plain = Navigate.meRow(Navigate.meTab(), belranix.res.R.string.favorites, FavoritesActivity.class);
        // Runs the main looper's pending tasks before the pager's current item is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // With no tab named, the screen opens on the following tab.
        assertEquals(FavoritesTab.FOLLOWING.ordinal(), pager(plain).getCurrentItem());

        plain.onBackPressed();
        assertTrue(plain.isFinishing());
    }

    @Test
    public void theFollowingTabListsTheUsersTheServerGives() {
        FavoritesActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), FavoritesActivity.class));
        FavoritesFragment fragment = (FavoritesFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(FavoritesFragment.class.getSimpleName());
        // The list is taken from the first child fragment of FavoritesFragment.
        RecyclerView list = fragment.getChildFragmentManager().getFragments().get(0).requireView().findViewById(android.R.id.list);
        // Waits until the adapter holds both favourites, which needs both the list request and the
        // batch request to have been answered.
        Await.until(() -> list.getAdapter().getItemCount() == 2);
        // The list is measured and laid out at 480 × 800 so its rows exist as children; before
        // layout, getChildAt has no rows to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("Cleo", ((TextView) list.getChildAt(0).findViewById(sns.core.R.id.sns_viewer_name)).getText().toString());
        assertEquals("Dora", ((TextView) list.getChildAt(1).findViewById(sns.core.R.id.sns_viewer_name)).getText().toString());
    }

    @Test
    public void theFavouriteButtonOnAProfileTellsTheServerAndShowsTheFavouritedToast() throws Exception {
        Intent route = ProfileRouterActivity.createIntent(RuntimeEnvironment.getApplication(),
                new ProfileRouterActivityArgs.Builder().setBelranixUserId(4201).build());
        ProfileRouterActivity router = Robolectric.buildActivity(ProfileRouterActivity.class, route).setup().get();
        // Robolectric records the router's started Intent without launching it, so the profile is
        // built from that Intent.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                Shadows.shadowOf(router).getNextStartedActivity()).setup().get();
        // The profile counts as loaded once its id view shows 4201.
        Await.until(() -> "4201".contentEquals(((TextView) profile.findViewById(R.id.profile_info_id)).getText()));

        profile.findViewById(R.id.profile_favorite).performClick();
        // Waits up to 10 s for the favourite request; the recorded path carries no query.
        assertEquals("POST /api/1/users/4201/favorite", favoriteCalls.poll(10, TimeUnit.SECONDS));
        // The toast uses a custom view, so its text is read from the toast_text view inside it.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals(profile.getString(belranix.res.R.string.favorited), toast.getText().toString());
    }

    private static FavoritesActivity open(Intent intent) {
        FavoritesActivity screen = Robolectric.buildActivity(FavoritesActivity.class, intent).setup().get();
        // Runs the main looper's pending tasks so the fragment and its pager exist before a test
        // reads them.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static ViewPager pager(FavoritesActivity screen) {
        FavoritesFragment fragment = (FavoritesFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(FavoritesFragment.class.getSimpleName());
        // The pager sits inside the FavoritesFragment that the activity added under the class's
        // simple name as its tag.
        return fragment.requireView().findViewById(sns.core.R.id.sns_pager);
    }
}
