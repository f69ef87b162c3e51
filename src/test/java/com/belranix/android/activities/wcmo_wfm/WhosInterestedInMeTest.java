/*
 * Exercises the list through the Me tab against a local server that answers the current user, id
 * 7, and serves the interested list from a mutable JSON field, logging each list read. Each test
 * sets its own list before opening the screen, then waits for either the adapter or the empty
 * view. Rows are inspected through text, and a row tap is checked by decoding the started intent's
 * extras with ProfileRouterActivityArgs.
 */
package com.belranix.android.activities.wcmo_wfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.android.activities.profile.ProfileRouterActivity;
import com.belranix.android.utils.login.LoginManager;
import com.flurv.android.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LocalServer;
import testsupport.Navigate;
import unnamed.CurrentUserHolder;
import unnamed.ProfileRouterActivityArgs;

/**
 * Who is interested in me, opened by the Me tab's row: it lists the people the
 * server names (interested/me), a tap opens the person's profile, and an empty answer shows the
 * empty message in place of the list.
 */
@RunWith(AndroidStartRunner.class)
public class WhosInterestedInMeTest {

    /**
     * Logs each list request path, so the test can check the paging parameters and that a read
     * happened at all.
     */
    private final List<String> reads = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the server thread reads it. It defaults to an empty array, which is the
     * second test's case.
     */
    private volatile String interested = "[]";

    @Rule
    public final LocalServer server = new LocalServer(request -> {
        String path = request.getPath();
        if (path.startsWith("/api/1/me?")) {
            return new MockResponse().setBody("{\"id\":7,\"first_name\":\"Me\"}");
        }
        if (path.startsWith("/api/1/interested/me?")) {
            reads.add(path);
            // The array is wrapped in the page envelope with has_more set to false.
            return new MockResponse().setBody("{\"elements\":" + interested + ",\"has_more\":false}");
        }
        return new MockResponse().setBody("{}");
    });

    @Before
    public void startSession() {
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
        // Id 7 matches the id the /me endpoint answers.
        CurrentUserHolder.setUserId(7);
    }

    @Test
    public void listsTheInterestedPeopleAndATapOpensTheProfile() {
        interested = "[{\"user\":{\"id\":41,\"first_name\":\"Ana\"},\"interested_timestamp\":100},"
                + "{\"user\":{\"id\":42,\"first_name\":\"Bea\"},\"interested_timestamp\":90}]";
        WhosInterestedInMe screen = open();
        ListView list = screen.findViewById(R.id.list);
        // Loading is asynchronous, so the test waits until both rows are in the adapter.
        Await.until(() -> list.getAdapter().getCount() == 2);

        assertEquals("Ana", text(list, 0));
        assertEquals("Bea", text(list, 1));
        // The first read asks for the first page: offset 0 with 50 rows.
        assertTrue(reads.get(0), reads.get(0).contains("offset=0&limit=50"));

        // Taps the second row, Bea. The item id comes from the adapter, so the click carries what
        // a real tap would pass.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, list.getAdapter().getItemId(1));
        Intent profile = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(ProfileRouterActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(42L, ProfileRouterActivityArgs.fromBundle(profile.getExtras()).getBelranixUserId());
    }

    @Test
    public void noInterestedPeopleShowsTheEmptyMessage() {
        WhosInterestedInMe screen = open();
        View empty = screen.findViewById(android.R.id.empty);
        // Requiring a recorded read keeps an empty view that was visible before loading from
        // passing the test.
        Await.until(() -> !reads.isEmpty() && empty.getVisibility() == View.VISIBLE);
        // The list's holder is hidden, not merely left empty.
        assertEquals(View.GONE, screen.findViewById(R.id.wiim_list_holder).getVisibility());
    }

    /** The list as the user opens it: the Me tab's "who checked me out" row. */
    private static WhosInterestedInMe open() {
        return Navigate.meRow(Navigate.meTab(), belranix.res.R.string.who_checked_me_out, WhosInterestedInMe.class);
    }

    private static String text(ListView list, int position) {
        // Each row is built fresh with no recycled view, and the name is read from the standard
        // text1 field.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(android.R.id.text1)).getText().toString();
    }
}
