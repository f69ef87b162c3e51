/*
 * Drives the report screen end to end against a rule-scoped local server that queues every report
 * request, answers the people search and user 31's profile, and returns an empty JSON object for
 * anything else. Each test starts a session, reaches the screen through the profile menu, and
 * changes the reason through the picker activity the screen launches. That round trip is replayed
 * by hand: the started intent is built into a real picker, and its result is handed back to the
 * report screen. The sent request is then read off the queue before the confirmation dialog is
 * dismissed.
 */
package com.belranix.android.activities.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.android.R;
import com.belranix.android.activities.ProfileActivity;
import com.belranix.android.utils.login.LoginManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LocalServer;
import testsupport.Navigate;

/**
 * Reporting a user, as the profile (its "more" options) and the chat open it: the reason is picked on
 * ReportCategoryPicker; a reason that needs details can be sent only once they are typed; sending
 * posts the report to the server and the thank-you dialog's OK closes the screen with RESULT_OK.
 */
@RunWith(AndroidStartRunner.class)
public class ReportIssueTest {

    /**
     * The server's handler thread fills this queue and the test drains it with a timed poll. If a
     * report never arrives, the poll returns null after five seconds instead of blocking the test
     * forever.
     */
    private final BlockingQueue<RecordedRequest> reports = new LinkedBlockingQueue<>();

    /**
     * Routes are matched by path prefix in the order written. The search answers two people, so
     * position 0 of the meet-people grid is user 31, whose profile read matches the
     * "/api/1/users/31?" prefix.
     */
    @Rule
    public final LocalServer server = new LocalServer(request -> {
        if (request.getPath().startsWith("/api/1/reports")) {
            reports.add(request);
            return new MockResponse().setBody("{\"result\":true}");
        }
        if (request.getPath().startsWith("/api/1/users/search?")) {
            return new MockResponse().setBody("{\"elements\":[{\"user\":{\"id\":31,\"first_name\":\"Cleo\"}},{\"user\":{\"id\":32,\"first_name\":\"Dan\"}}]}");
        }
        if (request.getPath().startsWith("/api/1/users/31?")) {
            return new MockResponse().setBody("{\"user\":{\"id\":31,\"first_name\":\"Cleo\"}}");
        }
        // Any other endpoint gets an empty object, so screens that make unrelated calls still
        // load.
        return new MockResponse().setBody("{}");
    });

    @Before
    public void startSession() throws Exception {
        // Runs before each test, so every screen below opens logged in.
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
    }

    /** The report of user 31, as the user opens it: their profile (from the meet-people grid), "more", the report option. */
    private static ReportIssue openFromProfile() {
        ProfileActivity profile = Navigate.profileFromMeetPeople(0);
        // Waits until the profile shows id 31, so the menu opens only after that user has loaded.
        Await.until(() -> "31".contentEquals(((TextView) profile.findViewById(R.id.profile_info_id)).getText()));
        profile.findViewById(R.id.profile_more).performClick();
        // The menu is the latest dialog. The row whose adapter item equals Integer 2 is clicked,
        // and because the loop does not stop early, a repeated 2 would be clicked again.
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (Integer.valueOf(2).equals(options.getAdapter().getItem(i))) {
                options.getAdapter().getView(i, null, options).performClick();
            }
        }
        return Navigate.next(profile, ReportIssue.class);
    }

    /** Taps the reason at the position on the picker the screen started, and hands its answer back. */
    private static void pick(ReportIssue screen, int position) {
        // The tap must start the picker. Its class is checked, and then the picker is built from
        // that same intent, so any extras the report screen sets reach it.
        screen.findViewById(R.id.report_issue_category).performClick();
        ShadowActivity shadow = Shadows.shadowOf(screen);
        Intent pickerIntent = shadow.getNextStartedActivity();
        assertEquals(ReportCategoryPicker.class.getName(), pickerIntent.getComponent().getClassName());
        ReportCategoryPicker picker = Robolectric.buildActivity(ReportCategoryPicker.class, pickerIntent).setup().get();
        ListView list = picker.findViewById(R.id.report_category_picker_list);
        // The position also serves as the row id. The picker must finish as soon as a row is
        // tapped.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        assertTrue(picker.isFinishing());
        ShadowActivity picked = Shadows.shadowOf(picker);
        // Passing the picker's result code and data through receiveResult calls the report
        // screen's onActivityResult, as the system would after the picker closes.
        shadow.receiveResult(pickerIntent, picked.getResultCode(), picked.getResultIntent());
    }

    @Test
    public void pickedReasonIsSentToTheServerAndOkClosesTheScreen() throws Exception {
        ReportIssue screen = openFromProfile();
        EditText details = screen.findViewById(R.id.report_issue_additional_reason);
        // No reason has been picked yet, so sending starts disabled.
        assertFalse(screen.findViewById(R.id.report_issue_send).isEnabled());

        // an underage user needs details before the report can go
        pick(screen, ReportCategory.UNDERAGE_USER.ordinal());
        assertFalse(screen.findViewById(R.id.report_issue_send).isEnabled());
        // Typing alone must enable sending, so the screen reacts to text changes and not only to a
        // new pick.
        details.setText("says 15 in the bio");
        assertTrue(screen.findViewById(R.id.report_issue_send).isEnabled());

        // spam needs none
        pick(screen, ReportCategory.SPAM_SCAM.ordinal());
        assertTrue(screen.findViewById(R.id.report_issue_send).isEnabled());
        screen.findViewById(R.id.report_issue_send).performClick();

        RecordedRequest request = reports.poll(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        String body = request.getBody().readUtf8();
        // The body is passed as the assertion message, so a failure prints it. The reported id and
        // the lowercase category are expected to appear as key=value pairs.
        assertTrue(body, body.contains("user_id=31") && body.contains("category=spam"));

        // The server's reply is handled on the main looper. Idling it lets the thank-you dialog
        // appear before it is looked up.
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles again so the dismissal and finish triggered by the click have run before the
        // checks.
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
    }
}
