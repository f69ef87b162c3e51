/*
 * Drives the log-in screen from the launcher under Robolectric against a local server. openLogin
 * follows the launcher without a session to the sign-up splash and its Log in button; submit fills
 * the form and clicks; awaitNextActivity and awaitIdleForm then pump the main looper until the
 * background call's result arrives. The server's handler answers each login post from a per-test
 * queue, records login forms and search paths, and returns a fixed user for me. Those collections
 * are written on the server's thread and read on the test thread, hence the concurrent types. Each
 * test ends logged out so the next one starts at the splash again.
 */
package com.belranix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.android.account.authentication.AccountAuthenticator;
import com.belranix.android.activities.meactivity.MeActivity;
import com.belranix.android.activities.registrationflow.SignUpSplashActivity;
import com.belranix.android.connector.serverconfiguration.ServerConfiguration;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.login.LoginManager;
import com.belranix.android.widgets.bottomnavbar.MainTabs;
import com.flurv.android.R;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LocalServer;
import testsupport.Navigate;

/**
 * The log-in screen, opened from the launcher's sign-up splash: a login the server accepts stores the
 * account, session and user id and opens the main screen, and the user and the server's configuration
 * load (the Me tab's header shows the user on the blurred avatar); a refused or failed one says why
 * under the form, in the server's words where it gives them.
 */
@RunWith(AndroidStartRunner.class)
public class LoginScreenTest {

    /** The answers to the log-in calls, in turn, and the forms the app posted to them. */
    private final Queue<MockResponse> loginAnswers = new ConcurrentLinkedQueue<>();
    /**
     * The raw form body of each login post, in order.
     */
    private final List<String> loginForms = new CopyOnWriteArrayList<>();
    /**
     * The path and query of each users/search request, in order.
     */
    private final List<String> searches = new CopyOnWriteArrayList<>();
    /** Set by a test: the answer to "me" comes once a search was asked (or after 5 s), as over a slow network. */
    private volatile CountDownLatch meHeldUntilSearch = new CountDownLatch(0);

    /**
     * A search path falls through to the common answer after being recorded; a me path first waits
     * on the latch.
     */
    @Rule
    public final LocalServer server = new LocalServer(request -> {
        if (request.getPath().equals("/api/1/login")) {
            loginForms.add(request.getBody().readUtf8());
            // Each login post takes one queued answer; a post with none queued makes remove()
            // throw.
            return loginAnswers.remove();
        }
        if (request.getPath().startsWith("/api/1/users/search?")) {
            searches.add(request.getPath());
            // The first search releases a held me answer; with the default latch at zero, counting
            // down does nothing.
            meHeldUntilSearch.countDown();
        }
        if (request.getPath().startsWith("/api/1/me?")) {
            try {
                // Waits at most 5 s; the await result is ignored, so me is answered after a
                // timeout as well.
                meHeldUntilSearch.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared.
                Thread.currentThread().interrupt();
            }
        }
        // The me answer carries user 42 and age preferences 21 to 41, which the search test
        // expects in its query; every other path gets "{}".
        return new MockResponse().setBody(request.getPath().startsWith("/api/1/me?")
                ? "{\"user\":{\"id\":42,\"first_name\":\"Ann\",\"search_preferences\":{\"min_age\":21,\"max_age\":41}}}" : "{}");
    });

    @After
    public void tearDown() throws Exception {
        // Logs out after each test so the next launcher has no session and openLogin reaches the
        // sign-up splash.
        LoginManager.setLoggedIn(context(), false);
    }

    @Test
    public void acceptedLoginStoresTheSessionAndOpensMeetPeople() throws Exception {
        loginAnswers.add(new MockResponse().setBody("{\"status_code\":0,\"session_id\":\"sess-42\",\"user_id\":42}"));
        Login login = openLogin();

        // The email is padded with spaces; the test expects it trimmed both in the form and in
        // what is stored, with '@' form-encoded as %40.
        submit(login, " ann@example.com ", "secret");
        Intent next = awaitNextActivity(login);

        assertEquals(MeetPeople.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        String form = loginForms.get(0);
        assertTrue(form, form.contains("email=ann%40example.com") && form.contains("password=secret"));
        assertTrue(LoginManager.isLoggedIn());
        assertTrue(LoginManager.hasSession());
        assertEquals("ann@example.com", LoginManager.getStoredEmail());
        AccountManager accounts = AccountManager.get(context());
        // The account is found by the trimmed email, and its auth token must equal the session_id
        // from the login answer.
        Account account = new AccountAuthenticator(context()).getActiveAccount(accounts, "ann@example.com");
        assertNotNull(account);
        assertEquals("sess-42", accounts.peekAuthToken(account, AccountAuthenticator.AUTH_TOKEN_TYPE));
        assertEquals(42, UserService.getUserId());

        // The user and the server configuration load in the background after login; the tab is
        // opened only once both are in, so the header has data to show.
        Await.until(() -> UserService.isUserInitialized() && ServerConfiguration.getInstance().isLoaded());
        MeActivity me = Navigate.tab(Robolectric.buildActivity(MeetPeople.class, next).setup().get(), MainTabs.ME, MeActivity.class);
        assertEquals("Ann", ((TextView) Navigate.meHeaderView(me, R.id.menu_username)).getText().toString());
        ImageView background = Navigate.meHeaderView(me, R.id.menu_profile_background);
        // The avatar background becomes a TransitionDrawable once the blur is ready; its last
        // layer is the bitmap it fades to.
        Await.until(() -> background.getDrawable() instanceof TransitionDrawable);
        TransitionDrawable blurred = (TransitionDrawable) background.getDrawable();
        assertTrue(blurred.getDrawable(blurred.getNumberOfLayers() - 1) instanceof BitmapDrawable);
    }

    @Test
    public void theFirstSearchAfterALoginAsksWithTheUsersAges() {
        loginAnswers.add(new MockResponse().setBody("{\"status_code\":0,\"session_id\":\"sess-42\",\"user_id\":42}"));
        // The latch holds the me answer until the first search (at most 5 s); since only the me
        // answer holds the ages 21 and 41, the assertion shows that the first search carries those
        // ages.
        meHeldUntilSearch = new CountDownLatch(1);
        Login login = openLogin();
        submit(login, "ann@example.com", "secret");
        // Only setup is needed; the main screen starts the search by itself.
        Robolectric.buildActivity(MeetPeople.class, awaitNextActivity(login)).setup();

        Await.until(() -> !searches.isEmpty());
        assertTrue(searches.get(0), searches.get(0).contains("other_min_age=21&other_max_age=41"));
    }

    @Test
    public void refusedOrIncompleteLoginShowsWhyAndStays() throws Exception {
        Login login = openLogin();
        TextView error = login.findViewById(R.id.login_error);

        // An empty password is caught on the device: the message appears and nothing is posted.
        submit(login, "ann@example.com", "");
        assertEquals(login.getString(R.string.login_enter_email_and_password), error.getText().toString());
        assertTrue(loginForms.isEmpty());

        // A 401 maps to the generic wrong-email-or-password text.
        loginAnswers.add(new MockResponse().setResponseCode(401));
        submit(login, "ann@example.com", "wrong");
        awaitIdleForm(login);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(login.getString(R.string.login_wrong_email_or_password), error.getText().toString());

        // A 403 with a message body shows the server's own words verbatim.
        loginAnswers.add(new MockResponse().setResponseCode(403).setBody("{\"message\":\"This account is suspended until 1 May\"}"));
        submit(login, "ann@example.com", "secret");
        awaitIdleForm(login);
        assertEquals("This account is suspended until 1 May", error.getText().toString());

        // A 500 without a body falls back to the generic failure text.
        loginAnswers.add(new MockResponse().setResponseCode(500));
        submit(login, "ann@example.com", "secret");
        awaitIdleForm(login);
        assertEquals(login.getString(R.string.login_failed), error.getText().toString());

        // After all three failures no screen was started, the form stays open and no session
        // exists.
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(LoginManager.isLoggedIn());
        assertFalse(LoginManager.hasSession());
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher without a session, and the log-in screen that its sign-up splash's Log in opens. */
    private static Login openLogin() {
        // With no session, the launcher leads to the sign-up splash.
        SignUpSplashActivity splash = Navigate.next(Robolectric.buildActivity(Belranix.class).setup().get(), SignUpSplashActivity.class);
        splash.findViewById(R.id.signup_splash_log_in).performClick();
        return Navigate.next(splash, Login.class);
    }

    private static void submit(Login login, String email, String password) {
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        // Only clicks; callers must pump the looper themselves to see the result.
        login.findViewById(R.id.login_button).performClick();
    }

    /** Runs the main looper until the login's background call has come back to the form. */
    private static void awaitIdleForm(Login login) {
        // The form counts as idle once the login button is enabled again; the wait gives up after
        // 10 s.
        View button = login.findViewById(R.id.login_button);
        long end = System.currentTimeMillis() + 10000;
        do {
            // Runs posted main-thread work, including the handler for the call's result.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (button.isEnabled()) {
                return;
            }
            // Gives the background threads a chance to run between rounds.
            Thread.yield();
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("the login did not finish");
    }

    /**
     * Polls the same way for up to 10 s, returning the first intent the login recorded as started.
     */
    private static Intent awaitNextActivity(Login login) {
        long end = System.currentTimeMillis() + 10000;
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent next = Shadows.shadowOf(login).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.yield();
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("the login did not open a screen");
    }
}
