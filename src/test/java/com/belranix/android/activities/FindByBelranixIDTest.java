/*
 * Checks the two ways into FindByBelranixID against a local server whose handler records each
 * lookup path and returns a user only when the query carries belranix_id=ann77. One test starts
 * the screen with the id as an extra and follows the started intents through ProfileRouterActivity
 * to ProfileActivity; the other types ids into the screen reached from the Me tab. Lookups are
 * read from a blocking queue because the server fills it from its own thread.
 */
package com.belranix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.belranix.android.activities.profile.ProfileRouterActivity;
import com.belranix.android.utils.login.LoginManager;
import com.flurv.android.R;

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
import testsupport.LocalServer;
import testsupport.Navigate;
import testsupport.RxOnCallingThread;

/**
 * Finding a user by their Belranix ID: the id (from a link, or typed in on the screen the Me tab's
 * row opens) is looked up on the server
 * (users/by-belranix-id) and the user's profile opens through the profile router; an unknown id is
 * reported and an empty one never reaches the server.
 */
@RunWith(AndroidStartRunner.class)
public class FindByBelranixIDTest {
    @Rule public final RxOnCallingThread rx = new RxOnCallingThread();

    /**
     * Filled from the server thread; tests poll it with a timeout both to wait for a lookup and to
     * show that none happened.
     */
    private final BlockingQueue<String> lookups = new LinkedBlockingQueue<>();

    @Rule
    public final LocalServer server = new LocalServer(request -> {
        // The trailing '?' means only lookups that carry a query string are recorded and answered
        // here.
        if (request.getPath().startsWith("/api/1/users/by-belranix-id?")) {
            lookups.add(request.getPath());
            // The known id returns user 1001, which the first test expects as the profile id; any
            // other id gets "{}", which the second test expects the screen to report as not found.
            return new MockResponse().setBody(request.getPath().contains("belranix_id=ann77")
                    ? "{\"user\":{\"id\":1001,\"first_name\":\"Ann\"}}" : "{}");
        }
        return new MockResponse().setBody("{}");
    });

    @Before
    public void setUp() {
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
    }

    @Test
    public void idFromALinkOpensThatUsersProfile() throws Exception {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), FindByBelranixID.class)
                .putExtra("find_belranix_id", "ann77");
        // setup() takes the activity through create, start and resume, so the lookup from the
        // extra runs with no user input.
        FindByBelranixID screen = Robolectric.buildActivity(FindByBelranixID.class, link).setup().get();

        assertNotNull(lookups.poll(5, TimeUnit.SECONDS));
        // The chain is FindByBelranixID, then ProfileRouterActivity, then ProfileActivity; each
        // hop is checked by building the next activity from the recorded intent.
        Intent router = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(ProfileRouterActivity.class.getName(), router.getComponent().getClassName());
        ProfileRouterActivity routing = Robolectric.buildActivity(ProfileRouterActivity.class, router).setup().get();
        Intent profile = Shadows.shadowOf(routing).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // create() alone is enough here to read the profile id the intent carried.
        assertEquals(1001, Robolectric.buildActivity(ProfileActivity.class, profile).create().get().getProfileId());
    }

    @Test
    public void emptyIdStaysLocalAndAnUnknownIdIsReported() throws Exception {
        FindByBelranixID screen = Navigate.meRow(Navigate.meTab(), belranix.res.R.string.find_user_by_belranix_id, FindByBelranixID.class);
        EditText input = screen.findViewById(R.id.find_by_belranix_id_input);

        // Whitespace only counts as empty: the field gets an error, and the 300 ms poll returning
        // null shows no request reached the server.
        input.setText("   ");
        screen.findViewById(R.id.find_by_belranix_id_search).performClick();
        assertNotNull(input.getError());
        assertNull(lookups.poll(300, TimeUnit.MILLISECONDS));

        // An unknown id does reach the server, gets the "{}" answer, produces the not-found toast
        // and starts no activity.
        input.setText("nobody1");
        screen.findViewById(R.id.find_by_belranix_id_search).performClick();
        assertNotNull(lookups.poll(5, TimeUnit.SECONDS));
        assertEquals(screen.getString(R.string.find_by_belranix_id_not_found), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
    }
}
