/*
 * Runs the profile screen against a stub server that serves user 4201. The blocked flag in that
 * user's lookup comes from blockedOnServer, the search returns two users, and every users/4201/
 * action is recorded into a queue. Each test reaches the profile through the meet-people grid,
 * waits until id 4201 shows, and then uses confirm to tap through the "more" options and the
 * confirmation. After that it checks the recorded request and the user's blocked mark in the users
 * cache.
 */
package com.belranix.android.activityfeatures.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.android.activities.ProfileActivity;
import com.belranix.android.utils.caches.UsersCache;
import com.belranix.android.utils.login.LoginManager;
import com.flurv.android.R;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LocalServer;
import testsupport.Navigate;

/**
 * Blocking and unblocking from another person's profile (opened from the meet-people grid): the "more" button's options offer
 * "Block user" (or "Unblock user" for a blocked user); confirming sends users/{id}/block (or
 * unblock) to the server and flips the user's blocked mark.
 */
@RunWith(AndroidStartRunner.class)
public class ProfileBlockUserTest {

    /**
     * Entries have the form "METHOD path", without the body; the test drains them with a timed
     * poll.
     */
    private final BlockingQueue<String> calls = new LinkedBlockingQueue<>();
    /**
     * This field is written on the test thread and read on the server thread, which is why it is
     * volatile. Since JUnit creates a new instance for each test, it starts as false (not blocked)
     * every time.
     */
    private volatile boolean blockedOnServer;

    @Rule
    public final LocalServer server = new LocalServer(request -> {
        String path = request.getPath();
        // The "?" right after the id separates the lookup from the action paths handled next. With
        // blockedOnServer true, the reply contains "blocked":true.
        if (path.startsWith("/api/1/users/4201?")) {
            return new MockResponse().setBody("{\"user\":{\"id\":4201,\"first_name\":\"Ann\",\"blocked\":" + blockedOnServer + "}}");
        }
        // These are action paths such as /api/1/users/4201/block or /unblock; each one is recorded
        // and answered with a result of true.
        if (path.startsWith("/api/1/users/4201/")) {
            calls.add(request.getMethod() + " " + path);
            return new MockResponse().setBody("{\"result\":true}");
        }
        if (path.startsWith("/api/1/users/search?")) {
            // The meet-people search lists Bo (4200) first and Ann (4201) second.
            return new MockResponse().setBody("{\"elements\":[{\"user\":{\"id\":4200,\"first_name\":\"Bo\"}},{\"user\":{\"id\":4201,\"first_name\":\"Ann\"}}]}");
        }
        return new MockResponse().setBody("{}");
    });

    @Before
    public void startSession() {
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
    }

    @Test
    public void blockFromTheMoreOptionsReachesTheServerAndMarksTheUser() throws Exception {
        ProfileActivity profile = openProfile();
        confirm(profile, "Block user");
        assertEquals("POST /api/1/users/4201/block", calls.poll(10, TimeUnit.SECONDS));
        assertTrue(UsersCache.get().getUser(4201).isBlocked());
    }

    @Test
    public void aBlockedUserIsOfferedUnblockWhichReachesTheServer() throws Exception {
        // This is set before the profile opens, so the lookup already reports the user as blocked
        // and the options offer "Unblock user".
        blockedOnServer = true;
        ProfileActivity profile = openProfile();
        confirm(profile, "Unblock user");
        assertEquals("POST /api/1/users/4201/unblock", calls.poll(10, TimeUnit.SECONDS));
        assertFalse(UsersCache.get().getUser(4201).isBlocked());
    }

    /** The profile of user 4201 as the user opens it (a tap on the meet-people grid), once it is loaded. */
    private static ProfileActivity openProfile() {
        ProfileActivity profile = Navigate.profileFromMeetPeople(1);
        // The profile counts as loaded once its id view shows 4201, the second user the search
        // returns.
        Await.until(() -> "4201".contentEquals(((TextView) profile.findViewById(R.id.profile_info_id)).getText()));
        return profile;
    }

    /** Taps "more", the option with the label, and the confirmation's yes. */
    private static void confirm(ProfileActivity profile, String option) {
        profile.findViewById(R.id.profile_more).performClick();
        // The options are the list of the dialog opened by "more".
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        ListAdapter adapter = options.getAdapter();
        View row = null;
        // Each row is built from the adapter, so the search doesn't depend on the list having been
        // laid out. The loop stops at the first row whose label equals the option.
        for (int i = 0; i < adapter.getCount() && row == null; i++) {
            View candidate = adapter.getView(i, null, options);
            if (option.contentEquals(((TextView) candidate.findViewById(R.id.txt_option)).getText())) row = candidate;
        }
        // Fails with the option named if no row carries that label.
        assertNotNull(option + " is offered", row);
        row.performClick();
        // After the tap, the newest dialog is the confirmation, not the options list.
        AlertDialog confirmation = (AlertDialog) ShadowDialog.getLatestDialog();
        confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work queued by the confirmation before the test polls the queue and
        // reads the cache.
        ShadowLooper.idleMainLooper();
    }
}
