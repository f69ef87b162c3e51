/*
 * Starts the app from its launcher with a stored session and follows the path launcher,
 * meet-people grid, profile router, profile. One server, shared by the class, logs every path and
 * answers session, /me (with a vip flag a test may set), the two-person search, user 1001, an
 * OAuth token, the ads config and the ad IP flags. An interceptor on the ad SDK's static
 * RequestManager records each ad request's position. It is added when a profile is opened and
 * removed after every test, together with a logout, a cleared path log and a reset vip flag.
 */
package com.belranix.android.activityfeatures.adwhirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.belranix.android.activities.Belranix;
import com.belranix.android.activities.MeetPeople;
import com.belranix.android.activities.ProfileActivity;
import com.belranix.android.activities.profile.ProfileRouterActivity;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.login.LoginManager;
import com.flurv.android.R;
import com.lantabex.ads.mediator.TmgAdMediatorView;
import com.valtator.request.NimbusRequest;
import com.valtator.request.RequestManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LocalServer;
import unnamed.CurrentUserHolder;

/**
 * A profile's bottom banner, reached from the launcher with a stored session through the meet-people
 * grid: the mediator installed at start fetches the ads config and asks the network it names for the
 * placement (Nimbus, whose exchange is not part of this build and bids nothing), and the banner stays
 * hidden without an ad. A premium (VIP) user gets no banner, and no network is asked.
 */
@RunWith(AndroidStartRunner.class)
public class ProfileBannerAdTest {

    /**
     * Static because the server that fills it is static. It is cleared after each test.
     */
    private static final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the server thread reads it when answering /me. It defaults to false.
     */
    private static volatile boolean vip;

    /**
     * Held in a static field and started by hand rather than as a per-test rule, so one server
     * stays up across both tests.
     */
    private static final LocalServer server = new LocalServer(request -> {
        String path = request.getPath();
        requests.add(path);
        if (path.startsWith("/api/1/session")) {
            return new MockResponse().setBody("{\"result\":true}");
        }
        if (path.startsWith("/api/1/me?")) {
            // The vip value is spliced in as a bare JSON boolean, so the premium test only needs
            // to flip the field.
            return new MockResponse().setBody("{\"user\":{\"id\":7,\"first_name\":\"Me\",\"age\":30,\"vip\":" + vip + "}}");
        }
        if (path.startsWith("/api/1/users/search?")) {
            return new MockResponse().setBody("{\"elements\":[{\"user\":{\"id\":1000,\"first_name\":\"Ann\",\"age\":25}},"
                    + "{\"user\":{\"id\":1001,\"first_name\":\"Bea\",\"age\":26}}]}");
        }
        if (path.startsWith("/api/1/users/1001?")) {
            return new MockResponse().setBody("{\"user\":{\"id\":1001,\"first_name\":\"Bea\",\"age\":26}}");
        }
        // Exact match, unlike the prefix checks around it.
        if (path.equals("/sns/auth/oauth/token")) {
            return new MockResponse().setBody("{\"access_token\":\"token-1\",\"sub\":\"me\"}");
        }
        if (path.startsWith("/sns/api/config/ads")) {
            // the banner placement on, served by Nimbus (a special placement); AppLovin is not configured
            return new MockResponse().setBody("{\"placements\":{\"banner\":[\"banner\"]},"
                    + "\"specialPlacements\":{\"banner\":[\"banner\"]},"
                    + "\"mediation\":{\"nimbus\":{\"apiKey\":\"nimbus-key\",\"publisherKey\":\"belranix\","
                    + "\"appName\":\"Belranix\",\"appDomain\":\"belranix.com\"}}}");
        }
        if (path.startsWith("/ads/ip-flags")) {
            return new MockResponse().setBody("{\"gdpr\":false,\"us\":false}");
        }
        return new MockResponse().setBody("{}");
    });

    /** The ad requests that reached the Nimbus SDK, by position. */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    /**
     * Records each request's position. The list belongs to the test instance, so each test starts
     * with it empty.
     */
    private final NimbusRequest.Interceptor recorder = request -> asked.add(request.getPosition());

    @BeforeClass public static void startServer() throws Exception { server.start(); } // before the app reads the setting
    @AfterClass public static void stopServer() throws Exception { server.stop(); }

    @After
    public void tearDown() {
        // The interceptor list lives statically on RequestManager, so the recorder must be
        // removed, or later tests would keep feeding this instance's list.
        RequestManager.getInterceptors().remove(recorder);
        // Logs out, so the next test starts again from a freshly applied session.
        LoginManager.setLoggedIn(RuntimeEnvironment.getApplication(), false);
        requests.clear();
        vip = false;
    }

    @Test
    public void profileBannerAsksTheConfiguredNetworkAndStaysHiddenWithoutAnAd() {
        ProfileActivity profile = openProfileWithASession();
        TmgAdMediatorView banner = banner(profile);

        // Waits for the first ad request. On timeout, the message lists the server paths seen so
        // far, which shows how far startup got.
        Await.until(() -> !asked.isEmpty(), () -> "requests " + requests);
        Shadows.shadowOf(Looper.getMainLooper()).idle(); // the network's answer: no bid

        assertTrue(requests.toString(), requests.stream().anyMatch(p -> p.startsWith("/sns/api/config/ads")));
        // Exactly one ad request was made, at the banner's position.
        assertEquals(List.of("banner_placement_id"), asked); // Nimbus's banner position
        // No child view was added, because no ad came back.
        assertEquals(0, banner.getChildCount());
        // Confirms the profile shown is the second grid entry, user 1001.
        assertEquals("1001", ((TextView) profile.findViewById(R.id.profile_info_id)).getText().toString());
    }

    @Test
    public void premiumUserGetsNoBannerAndNoNetworkIsAsked() {
        vip = true;
        ProfileActivity profile = openProfileWithASession();
        TmgAdMediatorView banner = banner(profile);

        // No ad request will come to wait for, so the test waits for the profile to load instead.
        Await.until(() -> "1001".contentEquals(((TextView) profile.findViewById(R.id.profile_info_id)).getText()));
        // For a VIP user the ads manager reports that ads cannot be shown, and the banner is gone
        // rather than merely empty.
        assertFalse(BelranixApp.getInstance().getAdsManager().canShowAds());
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(List.of(), asked);
    }

    /** The launcher with a stored session, the main screen, and a tap on the second person in its grid. */
    private ProfileActivity openProfileWithASession() {
        // Added before the launcher starts, so ad requests made during startup are recorded.
        RequestManager.getInterceptors().add(recorder);
        // The session is applied before the launcher is built, and the launcher is then expected
        // to route to MeetPeople, as asserted below.
        LoginManager.applySession(RuntimeEnvironment.getApplication(), "stored-session");
        CurrentUserHolder.setUserId(7);
        Activity launcher = Robolectric.buildActivity(Belranix.class).setup().get();
        // A one-element array lets the lambda keep the intent it found. The wait retries until the
        // launcher has started something.
        Intent[] main = new Intent[1];
        Await.until(() -> (main[0] = Shadows.shadowOf(launcher).getNextStartedActivity()) != null);
        assertEquals(MeetPeople.class.getName(), main[0].getComponent().getClassName());
        // Waits for the user to be initialised, so the /me answer, including its vip flag, has
        // arrived before the grid screen is built.
        Await.until(UserService::isUserInitialized);

        MeetPeople meetPeople = Robolectric.buildActivity(MeetPeople.class, main[0]).setup().get();
        GridView grid = meetPeople.findViewById(R.id.meet_people_grid);
        Await.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // Clicks position 1, Bea (user 1001), with a null view. The item id comes from the
        // adapter.
        grid.performItemClick(null, 1, grid.getAdapter().getItemId(1));
        Intent route = Shadows.shadowOf(meetPeople).getNextStartedActivity();
        ProfileRouterActivity router = Robolectric.buildActivity(ProfileRouterActivity.class, route).setup().get();
        // The router starts the profile, and that intent is built into a real profile activity.
        return Robolectric.buildActivity(ProfileActivity.class, Shadows.shadowOf(router).getNextStartedActivity())
                .setup().get();
    }

    /** The banner the profile lays over the bottom of its content. */
    private static TmgAdMediatorView banner(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Scans only the direct children of the content frame, where the banner sits beside the
        // layout. If no banner is found, the test fails.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof TmgAdMediatorView) {
                return (TmgAdMediatorView) content.getChildAt(i);
            }
        }
        throw new AssertionError("the profile has no banner");
    }
}
