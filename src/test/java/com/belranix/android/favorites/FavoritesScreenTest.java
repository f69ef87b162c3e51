package com.belranix.android.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LocalServer;
import unnamed.ProfileRouterActivityArgs;

/**
 * The favourites screen, opened by the Intent the live part asks the app for: it shows the
 * favourites pager on the asked tab (following when the Intent names none), and back closes it; and
 * the favourite button on another person's profile (as the profile router opens it), which tells the
 * server (users/{id}/favorite) and shows the "favorited" toast.
 */
@RunWith(AndroidStartRunner.class)
public class FavoritesScreenTest {

    private final BlockingQueue<String> favoriteCalls = new LinkedBlockingQueue<>();

    @Rule
    public final LocalServer server = new LocalServer(request -> {
        String path = request.getPath();
        if (path.startsWith("/api/1/users/4201?")) {
            return new MockResponse().setBody("{\"user\":{\"id\":4201,\"first_name\":\"Ann\"}}");
        }
        if (path.startsWith("/api/1/users/4201/favorite")) {
            favoriteCalls.add(request.getMethod() + " " + path.replaceAll("\\?.*", ""));
            return new MockResponse().setBody("{\"result\":true}");
        }
        return new MockResponse().setBody("{}");
    });

    @Before
    public void startSession() {
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
    }

    @Test
    public void opensOnTheAskedTabAndBackCloses() {
        FavoritesActivity followers = open(FavoritesActivity.createIntent(RuntimeEnvironment.getApplication(), FavoritesTab.FOLLOWERS));
        assertEquals(FavoritesTab.FOLLOWERS.ordinal(), pager(followers).getCurrentItem());
        assertEquals(2, pager(followers).getAdapter().getCount());

        FavoritesActivity plain = open(new Intent(RuntimeEnvironment.getApplication(), FavoritesActivity.class));
        assertEquals(FavoritesTab.FOLLOWING.ordinal(), pager(plain).getCurrentItem());

        plain.onBackPressed();
        assertTrue(plain.isFinishing());
    }

    @Test
    public void theFavouriteButtonOnAProfileTellsTheServerAndShowsTheFavouritedToast() throws Exception {
        Intent route = ProfileRouterActivity.createIntent(RuntimeEnvironment.getApplication(),
                new ProfileRouterActivityArgs.Builder().setBelranixUserId(4201).build());
        ProfileRouterActivity router = Robolectric.buildActivity(ProfileRouterActivity.class, route).setup().get();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                Shadows.shadowOf(router).getNextStartedActivity()).setup().get();
        Await.until(() -> "4201".contentEquals(((TextView) profile.findViewById(R.id.profile_info_id)).getText()));

        profile.findViewById(R.id.profile_favorite).performClick();
        assertEquals("POST /api/1/users/4201/favorite", favoriteCalls.poll(10, TimeUnit.SECONDS));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals(profile.getString(belranix.res.R.string.favorited), toast.getText().toString());
    }

    private static FavoritesActivity open(Intent intent) {
        FavoritesActivity screen = Robolectric.buildActivity(FavoritesActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static ViewPager pager(FavoritesActivity screen) {
        FavoritesFragment fragment = (FavoritesFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(FavoritesFragment.class.getSimpleName());
        return fragment.requireView().findViewById(sns.core.R.id.sns_pager);
    }
}
