/*
 * Opens MeetPeople with a session and checks its grid, paging, error and empty states, and the
 * notification-permission path against one server shared by the whole class. The handler serves
 * users/search from a list of answers (the last repeats) and records each search path. A config
 * path returns a flag enabling the notification rationale. Because the server, answers and records
 * are static, each test starts by clearing both lists. page builds search answers with ids, names
 * and ages derived from each position; cellText renders a cell through the grid's adapter to read
 * the name it shows.
 */
package com.belranix.android.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belranix.android.activities.profile.ProfileRouterActivity;
import com.flurv.android.R;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LocalServer;
import testsupport.Navigate;
import testsupport.ShownText;
import unnamed.ProfileRouterActivityArgs;

/**
 * The meet-people screen (the main screen after a login): its grid shows the people the server's
 * search finds, pages on while there may be more, says so when the search fails or finds no one,
 * and a tap opens the person's profile; it asks for the notification permission, after a rationale.
 */
@RunWith(AndroidStartRunner.class)
public class MeetPeopleGridTest {

    /** The answers to users/search, in turn; the last one repeats. */
    private static final java.util.List<MockResponse> searchAnswers = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * Search paths in order, so a test can check the offset and limit of each request.
     */
    private static final java.util.List<String> searches = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * A class rule, so one server serves every test; the answer and record lists are static for
     * the same reason.
     */
    @ClassRule // before the app reads the setting (the live part's client)
    public static final LocalServer server = LocalServer.forLiveApi(request -> {
        if (request.getPath().startsWith("/api/1/users/search?")) {
            searches.add(request.getPath());
            // While more than one answer remains, the head is removed; with answers A and B the
            // first search gets A and every later one B, and a single answer repeats indefinitely.
            return searchAnswers.size() > 1 ? searchAnswers.remove(0) : searchAnswers.get(0);
        }
        if (request.getPath().startsWith("/sns/api/config")) { // the live part's config: a rationale before the notification request
            return new MockResponse().setBody("{\"permissions\":{\"notification\":{\"rationaleEnabled\":true}}}");
        }
        return new MockResponse().setBody("{}");
    });

    @Before
    public void forgetTheSearches() {
        // Static lists outlive a test, so each one starts with no answers and no records.
        searchAnswers.clear();
        searches.clear();
    }

    @Test
    public void gridShowsTheSearchedPeopleAndATapOpensTheProfile() {
        // page(0, 2) gives ids 1000 and 1001, names User0 and User1, ages 20 and 21, hence "User0,
        // 20" and "User1, 21" below.
        searchAnswers.add(page(0, 2));
        MeetPeople screen = openMeetPeople();
        GridView grid = screen.findViewById(R.id.meet_people_grid);

        Await.until(() -> grid.getAdapter().getCount() == 2);

        assertEquals("User0, 20", cellText(grid, 0));
        assertEquals("User1, 21", cellText(grid, 1));
        assertEquals(View.GONE, screen.findViewById(R.id.meet_people_progress).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.meet_people_empty).getVisibility());
        // The first page asks from offset 0 with a page size of 30.
        assertTrue(searches.get(0), searches.get(0).contains("offset=0&limit=30"));

        // Position 1 is user 1001, the id the profile router must receive through its arguments.
        grid.performItemClick(null, 1, grid.getAdapter().getItemId(1));
        Intent profile = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(ProfileRouterActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(1001L, ProfileRouterActivityArgs.fromBundle(profile.getExtras()).getBelranixUserId());
    }

    @Test
    public void pagingGoesOnAfterAFullPageAndStopsAfterAShortOne() {
        // A full page of 30 (User0 to User29), then a short page of 5 (User30 to User34).
        searchAnswers.add(page(0, 30));
        searchAnswers.add(page(30, 5));
        MeetPeople screen = openMeetPeople();
        GridView grid = screen.findViewById(R.id.meet_people_grid);
        Await.until(() -> grid.getAdapter().getCount() == 30);

        // Called on the view model directly rather than by scrolling the grid.
        screen.viewModel.loadMore();
        Await.until(() -> grid.getAdapter().getCount() == 35);
        assertTrue(searches.get(1), searches.get(1).contains("offset=30&limit=30"));
        // Position 34 is n = 34, so its age is 20 + 34 = 54.
        assertEquals("User34, 54", cellText(grid, 34));
        // the cells show the user's name, none of the layout's placeholder texts
        assertFalse(ShownText.on(screen, "Explore button name") || ShownText.on(screen, "Explore button counter")
                || ShownText.on(screen, "Explore button meetme") || ShownText.on(screen, "Explore button live text"));

        // After the short page (5 of 30) loadMore asks nothing: loading stays false and, even
        // after idling, only two searches were made.
        screen.viewModel.loadMore();
        assertEquals(Boolean.FALSE, screen.viewModel.isLoading().getValue());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, searches.size());
    }

    @Test
    public void failedOrEmptySearchSaysSoInsteadOfTheGrid() {
        // A 500 on the first search shows the connection-lost text in place of the grid.
        searchAnswers.add(new MockResponse().setResponseCode(500));
        MeetPeople screen = openMeetPeople();
        TextView empty = screen.findViewById(R.id.meet_people_empty);

        Await.until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.error_connection_lost), empty.getText().toString());

        // from now on the server finds no one (a search that the screen repeats meanwhile fails as the first did)
        searchAnswers.set(0, new MockResponse().setBody("{\"elements\":[]}"));
        // The count before retrying, so the wait below needs a search made after this point.
        int failed = searches.size();
        screen.continueAfterNoConnection();
        // Waits for a new search and for loading to end, since a search repeated in between can
        // still end in the failure text.
        Await.until(() -> searches.size() > failed && !Boolean.TRUE.equals(screen.viewModel.isLoading().getValue()));
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(screen.getString(R.string.meet_people_cannot_find_any_matches_please_adjust), empty.getText().toString());
    }

    @Test
    public void notificationRationaleLeadsToTheSystemRequest() {
        searchAnswers.add(page(0, 2));
        // Denied so the screen has to ask; the config answer enables the rationale, so a dialog
        // comes before the request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS); // on SDK 35
        MeetPeople screen = openMeetPeople();
        Await.until(() -> ShadowDialog.getLatestDialog() != null, () -> "no rationale");
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ShownText.on(rationale.getWindow().getDecorView(), screen.getString(sns.core.R.string.sns_notification_permissions_rationale_title)));
        // No system request is made before the rationale is accepted.
        assertNull(Shadows.shadowOf(screen).getLastRequestedPermission());

        // Accepting the rationale, then idling, leads to the system request for exactly that one
        // permission.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS},
                Shadows.shadowOf(screen).getLastRequestedPermission().requestedPermissions);
    }

    /** The main screen, as the launcher opens it with a session. */
    private static MeetPeople openMeetPeople() {
        return Navigate.launchWithSession();
    }

    /** A users/search answer with count users, ids 1000 + n, named "User" + n, aged 20 + n. */
    private static MockResponse page(int first, int count) {
        // For example, page(30, 5) gives ids 1030 to 1034, names User30 to User34 and ages 50 to
        // 54.
        StringBuilder body = new StringBuilder("{\"elements\":[");
        for (int n = first; n < first + count; n++) {
            // A comma goes only between elements, never before the first.
            if (n > first) body.append(',');
            body.append("{\"user\":{\"id\":").append(1000 + n).append(",\"first_name\":\"User").append(n)
                    .append("\",\"age\":").append(20 + n).append("}}");
        }
        return new MockResponse().setBody(body.append("]}").toString());
    }

    private static String cellText(GridView grid, int position) {
        // Asks the adapter for a new cell, passing no view to reuse, so the text is read without
        // laying out the grid.
        View cell = grid.getAdapter().getView(position, null, grid);
        return ((TextView) cell.findViewById(R.id.user_name)).getText().toString();
    }
}
