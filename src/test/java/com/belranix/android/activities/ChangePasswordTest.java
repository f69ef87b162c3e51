/*
 * Checks the change-password form against a local server that accepts a change only when the
 * posted body carries current=old-pass. Each posted change goes onto the changes queue, which the
 * test polls to see whether a submit reached the server and to read its body. A session starts
 * before each test, the screen is reached through the Me tab's Settings row, and awaitAnswer pumps
 * the main looper until the in-progress toast gives way to the server's answer.
 */
package com.belranix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.belranix.android.utils.login.LoginManager;
import com.flurv.android.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AndroidStartRunner;
import testsupport.LocalServer;
import testsupport.Navigate;

/**
 * Changing the password from the settings (the Me tab's Settings row, then Change password): the form refuses an empty current password, a short
 * new one and a confirmation that differs, without asking the server; a valid change is sent to
 * the server (me/password), a refusal keeps the screen open, an acceptance closes it.
 */
@RunWith(AndroidStartRunner.class)
public class ChangePasswordTest {

    /**
     * Filled on the server's thread and polled by the test thread; the blocking queue hands each
     * request over with a timeout.
     */
    private final BlockingQueue<RecordedRequest> changes = new LinkedBlockingQueue<>();

    @Rule
    public final LocalServer server = new LocalServer(request -> {
        if (request.getPath().startsWith("/api/1/me/password")) {
            // Reads a clone, so the request's own body buffer is left whole for the test's later
            // read.
            boolean right = request.getBody().clone().readUtf8().contains("current=old-pass");
            changes.add(request); // after the read: the test reads (drains) the body once it has the request
            // Result true only for the right current password; the wrong-pass submit gets false.
            return new MockResponse().setBody("{\"result\":" + right + "}");
        }
        return new MockResponse().setBody("{}");
    });

    @Before
    public void startSession() throws Exception {
        // Runs before each test, so the form is opened in a logged-in app with session-1.
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
    }

    /**
     * Sets every field on each call, since the fields keep their text from the previous submit.
     */
    private static void submit(ChangePassword screen, String current, String password, String confirm) {
        ((EditText) screen.findViewById(R.id.change_pass_current)).setText(current);
        ((EditText) screen.findViewById(R.id.change_pass_new)).setText(password);
        ((EditText) screen.findViewById(R.id.change_pass_confirm)).setText(confirm);
        screen.findViewById(R.id.change_pass_button).performClick();
    }

    private void awaitAnswer() throws InterruptedException {
        // At most 50 rounds of 100 ms, about five seconds, while the latest toast is still the
        // in-progress text; it ends at once when no toast exists or another text shows.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().equals(RuntimeEnvironment.getApplication().getString(R.string.change_pass_changing_password)); i++) {
            Thread.sleep(100);
            // Runs posted callbacks, such as the handling of the server's answer.
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void invalidFormsStayLocalAndTheServersAnswerDecides() throws Exception {
        Settings settings = Navigate.meRow(Navigate.meTab(), belranix.res.R.string.settings, Settings.class);
        settings.findViewById(R.id.settings_change_password).performClick();
        ChangePassword screen = Navigate.next(settings, ChangePassword.class);
        EditText current = screen.findViewById(R.id.change_pass_current);
        EditText password = screen.findViewById(R.id.change_pass_new);
        EditText confirm = screen.findViewById(R.id.change_pass_confirm);

        // Empty current password: the error lands on the current field.
        submit(screen, "", "new-pass", "new-pass");
        assertNotNull(current.getError());
        // Three letters count as a short new password here.
        submit(screen, "old-pass", "abc", "abc");
        assertNotNull(password.getError());
        // The confirmation differs from the new password by one letter.
        submit(screen, "old-pass", "new-pass", "new-pazz");
        assertNotNull(confirm.getError());
        // None of the three invalid submits reached the server: the queue stays empty for half a
        // second.
        assertNull(changes.poll(500, TimeUnit.MILLISECONDS));

        // A wrong current password does reach the server, which answers result false.
        submit(screen, "wrong-pass", "new-pass", "new-pass");
        assertNotNull(changes.poll(5, TimeUnit.SECONDS));
        awaitAnswer();
        assertEquals(screen.getString(R.string.change_pass_password_password_change_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        submit(screen, "old-pass", "new-pass", "new-pass");
        // Both fields appear in the body as name=value text.
        String body = changes.poll(5, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(body, body.contains("current=old-pass") && body.contains("password=new-pass"));
        awaitAnswer();
        assertEquals(screen.getString(R.string.change_pass_password_successfully_changed), ShadowToast.getTextOfLatestToast());
        // Only the accepted change closes the screen.
        assertTrue(screen.isFinishing());
    }
}
