/*
 * Runs the deactivation flow under Robolectric against a local server: the test reaches Settings
 * through the Me tab, checks that its deactivate row starts DeactivateAccountSecondStep, builds
 * that activity from the captured intent, picks the last reason, types its own words into the
 * dialog and confirms the pause. The server's handler puts each me/deactivate request into a queue
 * that the test thread polls, because requests arrive on the server's thread. A session is started
 * before the test, and the last check is that the flow has ended it.
 */
package com.belranix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belranix.android.utils.login.LoginManager;
import com.flurv.android.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AndroidStartRunner;
import testsupport.LocalServer;
import testsupport.Navigate;

/**
 * Deactivating the account from the settings (the Me tab's Settings row): Settings opens the deactivation flow; the user
 * picks a reason ("other" asks for their own words), then pauses the account; the server is told
 * (me/deactivate) and the user is logged out.
 */
@RunWith(AndroidStartRunner.class)
public class DeactivateAccountTest {

    /**
     * A blocking queue because the server handler adds from its own thread while the test waits on
     * it with a timed poll.
     */
    private final BlockingQueue<RecordedRequest> deactivations = new LinkedBlockingQueue<>();

    @Rule
    public final LocalServer server = new LocalServer(request -> {
        // Matched by prefix, so any query string still counts; every other path gets an empty JSON
        // object, which lets the screens' other calls succeed without content.
        if (request.getPath().startsWith("/api/1/me/deactivate")) {
            deactivations.add(request);
            return new MockResponse().setBody("{\"result\":true}");
        }
        return new MockResponse().setBody("{}");
    });

    @Before
    public void startSession() throws Exception {
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
    }

    /**
     * Depth-first search for the first EditText under a view, or null when there is none; it
     * reaches the dialog's text field through the window's decor view without needing an id.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        // The ViewGroup check sits in the loop condition, so a leaf that is not an EditText skips
        // the loop and returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void reasonThenPauseDeactivatesOnTheServerAndLogsOut() throws Exception {
        Settings settings = Navigate.meRow(Navigate.meTab(), belranix.res.R.string.settings, Settings.class);
        settings.findViewById(R.id.settings_deactivate).performClick();
        // Robolectric records started intents instead of launching them, so the test builds the
        // next activity itself from this intent.
        Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(DeactivateAccountSecondStep.class.getName(), next.getComponent().getClassName());

        DeactivateAccountSecondStep flow = Robolectric.buildActivity(DeactivateAccountSecondStep.class, next).setup().get();
        // Runs work the activity posted during setup before its views are read.
        ShadowLooper.idleMainLooper();
        RadioGroup reasons = flow.findViewById(R.id.deactivate_reason_list);
        // Next stays disabled until a reason is checked.
        assertFalse(flow.findViewById(R.id.deactivate_reason_next).isEnabled());
        // The last radio button is the "other" reason, the one that opens the free-text dialog.
        RadioButton other = (RadioButton) reasons.getChildAt(reasons.getChildCount() - 1);
        other.setChecked(true);
        flow.findViewById(R.id.deactivate_reason_next).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText words = editText(ask.getWindow().getDecorView());
        words.setText("moving abroad");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's positive-button result take effect before the pause is confirmed.
        ShadowLooper.idleMainLooper();

        flow.findViewById(R.id.deactivate_confirm_pause).performClick();
        RecordedRequest request = deactivations.poll(5, TimeUnit.SECONDS);
        String body = request.getBody().readUtf8();
        // The body is form-encoded, so the space in "moving abroad" arrives as '+', giving
        // message=moving+abroad.
        assertTrue(body, body.contains("reason=other") && body.contains("message=moving+abroad") && body.contains("mode=pause"));
        // Logging out happens after the server's answer comes back, so this polls up to 50 times
        // at 100 ms (about 5 s), idling the main looper each round so the callback can run.
        for (int i = 0; i < 50 && LoginManager.isLoggedIn(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(LoginManager.isLoggedIn());
    }
}
