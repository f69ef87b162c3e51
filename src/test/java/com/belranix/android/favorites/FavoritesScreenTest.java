package com.belranix.android.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.belranix.android.utils.login.LoginManager;

import io.wondrous.sns.followers.FavoritesFragment;
import io.wondrous.sns.followers.FavoritesTab;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import testsupport.AndroidStartRunner;
import testsupport.LocalServer;
import testsupport.Navigate;

/**
 * The favourites screen, opened by the Intent the live part asks the app for and by the Me tab's
 * Favorites row: it shows the favourites pager on the asked tab (following when the Intent names
 * none), and back closes it.
 */
@RunWith(AndroidStartRunner.class)
public class FavoritesScreenTest {

    @Rule
    public final LocalServer server = new LocalServer(request -> new MockResponse().setBody("{}"));

    @Before
    public void startSession() {
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
    }

    @Test
    public void opensOnTheAskedTabAndBackCloses() {
        FavoritesActivity followers = open(FavoritesActivity.createIntent(RuntimeEnvironment.getApplication(), FavoritesTab.FOLLOWERS));
        assertEquals(FavoritesTab.FOLLOWERS.ordinal(), pager(followers).getCurrentItem());
        assertEquals(2, pager(followers).getAdapter().getCount());

        FavoritesActivity plain = Navigate.meRow(Navigate.meTab(), belranix.res.R.string.favorites, FavoritesActivity.class);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FavoritesTab.FOLLOWING.ordinal(), pager(plain).getCurrentItem());

        plain.onBackPressed();
        assertTrue(plain.isFinishing());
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
