/*
 * Drives the launcher through its session paths against a local server whose answers follow two
 * volatile flags: sessionValid picks the session check's result, and loginPosted records whether a
 * login request ever arrived. Each test sets LoginManager state first, then builds the launcher,
 * then reads which activity it started. awaitNextActivity pumps the main looper because the
 * stored-session check finishes in the background and routes only through posted work. takeRequest
 * scans the server's recorded requests in arrival order, and tearDown clears the logged-in mark
 * after every test.
 */
package com.belranix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belranix.android.activities.registrationflow.SignUpSplashActivity;
import com.belranix.android.connector.serverconfiguration.ServerConfiguration;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.login.LoginManager;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LocalServer;
import unnamed.CurrentUserHolder;

/**
 * The launcher with a session: a logged-in app opens its main screen; a stored session is checked
 * with the server in the background, and opens the main screen when the server keeps it (the user and
 * the server's configuration load), or the sign-up / log-in flow when the server refuses it (no log-in
 * is tried without a password), and without a connection the launcher says so and waits.
 */
@RunWith(AndroidStartRunner.class)
public class BelranixSessionStartTest {

    /**
     * The server's handler reads this on its own thread while the test thread writes it, hence
     * volatile; true makes the session check answer with result true.
     */
    private volatile boolean sessionValid;
    /**
     * Set by the handler when a login request arrives; the refused-session test asserts it stays
     * false.
     */
    private volatile boolean loginPosted;

    /**
     * Answers by path prefix in a fixed order: session check, then login (always status 401), then
     * the current-user request, and an empty JSON object for any other path.
     */
    @Rule
    public final LocalServer server = new LocalServer(request -> {
        String path = request.getPath();
        if (path.startsWith("/api/1/session")) {
            // The boolean is concatenated as its literal text, so the body reads result true or
            // result false.
            return new MockResponse().setBody("{\"result\":" + sessionValid + "}");
        }
        if (path.startsWith("/api/1/login")) {
            loginPosted = true;
            return new MockResponse().setResponseCode(401);
        }
        // The prefix ends in the query mark, so only the me request with a query string gets the
        // user with id 7 and first name Bo.
        return new MockResponse().setBody(path.startsWith("/api/1/me?") ? "{\"user\":{\"id\":7,\"first_name\":\"Bo\"}}" : "{}");
    });

    @After
    public void tearDown() throws Exception {
        // Runs after every test, so a test that set the mark to true does not hand a logged-in app
        // to the next one.
        LoginManager.setLoggedIn(context(), false);
    }

    @Test
    public void loggedInLauncherOpensMeetPeople() {
        // Set before the launcher is built; this path needs no server answer, so the started
        // activity is already recorded right after setup.
        LoginManager.setLoggedIn(context(), true);

        ActivityController<Belranix> launcher = Robolectric.buildActivity(Belranix.class).setup();

        Intent next = Shadows.shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(MeetPeople.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.get().isFinishing());
    }

    @Test
    public void storedSessionThatTheServerKeepsOpensMeetPeople() throws Exception {
        sessionValid = true;
        LoginManager.applySession(context(), "stored-session");
        // The id 7 matches the user the me answer returns.
        CurrentUserHolder.setUserId(7); // the earlier log-in's user

        ActivityController<Belranix> launcher = Robolectric.buildActivity(Belranix.class).setup();
        Intent next = awaitNextActivity(launcher.get());

        assertEquals(MeetPeople.class.getName(), next.getComponent().getClassName());
        assertTrue(LoginManager.isLoggedIn());
        // The prefix keeps its query mark, so this finds the session check itself, whose query
        // must carry the stored session id.
        RecordedRequest check = takeRequest("/api/1/session?");
        assertTrue(check.getPath(), check.getPath().contains("session_id=stored-session"));
        assertTrue(launcher.get().isFinishing());
        // The user and the configuration load after routing, so this polls until the first name
        // from the me answer is Bo and the configuration reports loaded.
        Await.until(() -> "Bo".equals(UserService.getCurrentUser().getFirstName()) && ServerConfiguration.getInstance().isLoaded());
    }

    @Test
    public void storedSessionThatTheServerRefusesOpensTheSignUpFlow() {
        sessionValid = false;
        // With sessionValid false, the session check answers result false.
        LoginManager.applySession(context(), "expired-session");

        ActivityController<Belranix> launcher = Robolectric.buildActivity(Belranix.class).setup();
        Intent next = awaitNextActivity(launcher.get());

        assertEquals(SignUpSplashActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(LoginManager.isLoggedIn());
        // The handler would have set this on any login request, so the refused session led to no
        // login attempt.
        assertFalse(loginPosted);
        assertTrue(launcher.get().isFinishing());
    }

    @Test
    public void storedSessionWithoutAConnectionShowsTheConnectionLostDialog() throws Exception {
        LoginManager.applySession(context(), "stored-session");
        // Shutting the server down makes the session check fail to connect.
        server.shutdown();

        ActivityController<Belranix> launcher = Robolectric.buildActivity(Belranix.class).setup();
        // The failure is reported asynchronously, so this waits until some dialog exists.
        Await.until(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(com.flurv.android.R.id.btn_settings).isShown());
        assertEquals(context().getString(com.flurv.android.R.string.ok),
                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Unlike the routing paths, the launcher stays open behind the dialog.
        assertFalse(launcher.get().isFinishing());
    }

    /** The first request the app sent to the path (the app sends others around it). */
    private RecordedRequest takeRequest(String pathPrefix) throws InterruptedException {
        RecordedRequest request;
        // Each take removes a request from the server's queue, so skipped requests are gone for
        // later calls; a take waits up to five seconds and returns null when none arrives, which
        // ends the loop and fails.
        while ((request = server.takeRequest(5, TimeUnit.SECONDS)) != null) {
            if (request.getPath().startsWith(pathPrefix)) {
                return request;
            }
        }
        throw new AssertionError("no request to " + pathPrefix);
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the launcher's background log-in has routed it. */
    private static Intent awaitNextActivity(Belranix launcher) {
        ShadowActivity shadow = Shadows.shadowOf(launcher);
        // One ten-second wall-clock deadline covers the whole wait.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs the tasks posted to the main looper, such as the background check's callback,
            // before looking for a started activity.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadow.getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // Gives the background thread a chance to progress between looper passes.
            Thread.yield();
        }
        throw new AssertionError("the launcher did not route");
    }
}
