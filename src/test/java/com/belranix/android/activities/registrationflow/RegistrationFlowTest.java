/*
 * Drives sign-up and log-in against a local server whose register answers the tests queue one call
 * at a time. The register call's request bodies are kept in order so they can be inspected. The
 * first two tests go from the launcher's splash through the profile form's Done, checking the
 * validation dialogs, the pre-login preferences, the refusal and success paths, and a later
 * log-out and log-in. The third follows a social log-in that leads to the captcha screen. The
 * fourth calls the registration manager directly with a listener and checks refusal, server error,
 * success and no connection. `tearDown` clears the logged-in flag, so each test starts logged out.
 */
package com.belranix.android.activities.registrationflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.TextView;

import com.belranix.android.BaseConstants;
import com.belranix.android.account.authentication.AccountAuthenticator;
import com.belranix.android.activities.Belranix;
import com.belranix.android.activities.Login;
import com.belranix.android.activities.MeetPeople;
import com.belranix.android.activities.Settings;
import com.belranix.android.activities.meactivity.MeActivity;
import com.belranix.android.widgets.bottomnavbar.MainTabs;
import com.belranix.android.connector.serverconfiguration.ServerConfiguration;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.login.LoginManager;
import com.belranix.android.utils.login.LoginParams;
import com.belranix.android.utils.login.LoginResult2;

import com.flurv.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LocalServer;
import testsupport.Navigate;
import unnamed.LoginListener;

/**
 * The sign-up flow: from the splash to the profile form, whose Done keeps a complete form and creates
 * the account with the typed email and password (none without an email; the server's refusal shown, a
 * new account ending the flow on the main screen, with the user and the server's configuration loaded);
 * a Google log-in that the server sends through the captcha, whose passing stores the session;
 * and the account-creating call, which stores the new session or reports why it failed.
 */
@RunWith(AndroidStartRunner.class)
public class RegistrationFlowTest {

    /**
     * Each register call takes the next queued answer; with the queue empty, `remove` throws on
     * the server thread, so an answer must be queued before each Done or manager call that reaches
     * the server.
     */
    private final Queue<MockResponse> registerAnswers = new ConcurrentLinkedQueue<>();
    /**
     * Holds the form bodies in call order, so index 0 is the first register call and index 1 the
     * second.
     */
    private final List<String> registerForms = new CopyOnWriteArrayList<>();

    @Rule
    public final LocalServer server = new LocalServer(request -> {
        String path = request.getPath();
        // Records the body before answering, so a refused call still leaves its form in the list.
        if (path.equals("/api/1/register/social")) {
            registerForms.add(request.getBody().readUtf8());
            return registerAnswers.remove();
        }
        // The email log-in succeeds with its own session and user 5, which the log-out and log-in
        // test relies on.
        if (path.equals("/api/1/login")) {
            return new MockResponse().setBody("{\"status_code\":0,\"session_id\":\"sess-2\",\"user_id\":5}");
        }
        // The social log-in answers with a status code and a session id, after which the tests
        // expect the captcha screen to open.
        if (path.equals("/api/1/login/social")) {
            return new MockResponse().setBody("{\"status_code\":53,\"session_id\":\"capt-sid\"}");
        }
        // The captcha result is XML with code 0 and a session id, which the captcha test expects
        // to become the stored session.
        if (path.equals("/support/captchaMobile/result")) {
            return new MockResponse().setBody("<ns:loginResponse><return><code>0</code><sessionId>gp-sess</sessionId></return></ns:loginResponse>");
        }
        if (path.startsWith("/api/1/session?")) {
            return new MockResponse().setBody("{\"result\":true}");
        }
        // The profile read returns user 5; everything else gets an empty object.
        return new MockResponse().setBody(path.startsWith("/api/1/me?") ? "{\"user\":{\"id\":5,\"first_name\":\"Ann\"}}" : "{}");
    });

    @After
    public void tearDown() throws Exception {
        // Resets the logged-in flag so a session made by one test does not send the next test's
        // launcher elsewhere.
        LoginManager.setLoggedIn(context(), false);
    }

    @Test
    public void signUpGoesFromTheSplashThroughTheProfileFormsDoneToANewAccountOrTheServersRefusal() {
        // Logged out, the launcher's started activity is the sign-up splash.
        Belranix launcher = Robolectric.buildActivity(Belranix.class).setup().get();
        Intent splashIntent = Shadows.shadowOf(launcher).getNextStartedActivity();
        SignUpSplashActivity splash = Robolectric.buildActivity(SignUpSplashActivity.class, splashIntent).setup().get();

        splash.findViewById(R.id.signup_splash_sign_up).performClick();
        Intent profileIntent = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(SignUpProfileInfoActivity.class.getName(), profileIntent.getComponent().getClassName());
        SignUpProfileInfoActivity profile = Robolectric.buildActivity(SignUpProfileInfoActivity.class, profileIntent).setup().get();
        assertTrue(((TextView) profile.findViewById(R.id.terms_of_use_text)).getText().length() > 0);

        // Months are zero-based here: (1990, 2, 7) is stored below as "03/07/1990".
        profile.onDateSet(1990, 2, 7);
        profile.findViewById(R.id.signup_gender_male).performClick();
        profile.findViewById(R.id.signup_interest_female).performClick();
        // With no first name, Done shows the empty-name dialog, saves no name to the pre-login
        // preferences and starts nothing.
        profile.findViewById(R.id.doneBtn).performClick();
        assertEquals(profile.getString(belranix.res.R.string.common_name_empty),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(prelogin().contains("name"));
        assertNull(Shadows.shadowOf(profile).getNextStartedActivity());

        ((TextView) profile.findViewById(R.id.firstName)).setText("Ann");
        // With a name but no email, Done shows the empty-email dialog and no register call is
        // made.
        profile.findViewById(R.id.doneBtn).performClick();
        assertEquals(profile.getString(belranix.res.R.string.emailEmpty),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(registerForms.isEmpty());

        ((TextView) profile.findViewById(R.id.emailField)).setText("ann@example.com");
        ((TextView) profile.findViewById(R.id.pwField)).setText("secret12");
        ((TextView) profile.findViewById(R.id.confirmPwField)).setText("secret12");
        registerAnswers.add(new MockResponse().setBody("{\"message\":\"Email already taken\"}"));
        // Done first saves the form to the pre-login preferences; the male button stores gender 2
        // and the female interest stores searching 1.
        profile.findViewById(R.id.doneBtn).performClick();
        assertEquals("Ann", prelogin().getString("name", null));
        assertEquals("03/07/1990", prelogin().getString("birthday", null));
        assertEquals(2, prelogin().getInt("gender", -1));
        assertEquals(1, prelogin().getInt("searching", -1));
        // The refusal arrives asynchronously; the server's message text is shown as the dialog's
        // message.
        Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "Email already taken".equals(
                String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertFalse(LoginManager.hasSession());

        // A success answer with a session and user 5 ends the flow on the main screen.
        registerAnswers.add(new MockResponse().setBody("{\"status_code\":0,\"session_id\":\"new-sess\",\"user_id\":5}"));
        profile.findViewById(R.id.doneBtn).performClick();
        Await.until(() -> profile.isFinishing());
        Intent end = Shadows.shadowOf(profile).getNextStartedActivity();
        assertEquals(MeetPeople.class.getName(), end.getComponent().getClassName());
        String form = registerForms.get(1);
        // The password is sent in the form's token field, and the email is URL-encoded with `%40`.
        assertTrue(form, form.contains("type=email") && form.contains("email=ann%40example.com") && form.contains("name=Ann")
                && form.contains("token=secret12"));
        assertTrue(LoginManager.hasSession());
        assertEquals("ann@example.com", LoginManager.getStoredEmail());
        // The password is stored in the account manager under an account named by the email and
        // typed with the authenticator's account type.
        assertEquals("secret12", AccountManager.get(context()).getPassword(new Account("ann@example.com", AccountAuthenticator.ACCOUNT_TYPE)));
        // Both the user profile and the server configuration load in the background after the
        // session starts.
        Await.until(() -> "Ann".equals(UserService.getCurrentUser().getFirstName()) && ServerConfiguration.getInstance().isLoaded());
        // 5 is the id that both the register answer and the profile read carry.
        assertEquals(5, UserService.getUserId());
    }

    @Test
    public void afterASignUpAndTheSettingsLogOutTheSignUpsEmailAndPasswordLogIn() {
        SignUpSplashActivity splash = Navigate.next(Robolectric.buildActivity(Belranix.class).setup().get(), SignUpSplashActivity.class);
        splash.findViewById(R.id.signup_splash_sign_up).performClick();
        SignUpProfileInfoActivity profile = Navigate.next(splash, SignUpProfileInfoActivity.class);
        profile.onDateSet(1990, 2, 7);
        profile.findViewById(R.id.signup_gender_male).performClick();
        profile.findViewById(R.id.signup_interest_female).performClick();
        ((TextView) profile.findViewById(R.id.firstName)).setText("Ann");
        ((TextView) profile.findViewById(R.id.emailField)).setText("ann@example.com");
        ((TextView) profile.findViewById(R.id.pwField)).setText("secret12");
        ((TextView) profile.findViewById(R.id.confirmPwField)).setText("secret12");
        registerAnswers.add(new MockResponse().setBody("{\"status_code\":0,\"session_id\":\"new-sess\",\"user_id\":5}"));
        profile.findViewById(R.id.doneBtn).performClick();
        Await.until(() -> profile.isFinishing());
        MeetPeople main = Navigate.next(profile, MeetPeople.class);

        // Settings is reached the way a user would: the Me tab, then its settings row.
        Settings settings = Navigate.meRow(Navigate.tab(main, MainTabs.ME, MeActivity.class), belranix.res.R.string.settings, Settings.class);
        settings.findViewById(R.id.settings_logout).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The log-out's move to the launcher happens asynchronously, so the test waits for a
        // started activity.
        Await.until(() -> Shadows.shadowOf(settings).peekNextStartedActivity() != null);
        Belranix launcher = Navigate.next(settings, Belranix.class);
        SignUpSplashActivity again = Navigate.next(launcher, SignUpSplashActivity.class);
        Intent opened = Shadows.shadowOf(again).peekNextStartedActivity();
        // After log-out the splash must show itself, not jump straight to the log-in screen;
        // `peek` leaves the intent in place.
        assertFalse("the splash opened " + opened, opened != null && opened.getComponent().getClassName().equals(Login.class.getName()));
        again.findViewById(R.id.signup_splash_log_in).performClick();
        Login login = Navigate.next(again, Login.class);
        ((TextView) login.findViewById(R.id.login_email)).setText("ann@example.com");
        ((TextView) login.findViewById(R.id.login_password)).setText("secret12");
        login.findViewById(R.id.login_button).performClick();

        // The log-in succeeds against the `/api/1/login` answer and finishes onto the main screen.
        Await.until(() -> login.isFinishing());
        Navigate.next(login, MeetPeople.class);
    }

    @Test
    public void aGoogleLogInThatTheServerSendsThroughTheCaptchaStoresTheSessionOnceItIsPassed() {
        SignUpSplashActivity splash = Navigate.next(Robolectric.buildActivity(Belranix.class).setup().get(), SignUpSplashActivity.class);
        splash.findViewById(R.id.signup_splash_google).performClick();
        Intent picker = Shadows.shadowOf(splash).getNextStartedActivity();
        // The account picker's result carries only the chosen account name; the log-in call that
        // follows is asynchronous, hence the wait.
        Shadows.shadowOf(splash).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "ann@gmail.com"));
        Await.until(() -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        CaptchaWebActivity captcha = Navigate.next(splash, CaptchaWebActivity.class);

        WebView page = captcha.findViewById(R.id.captchaWebView);
        // Simulates the captcha page navigating to its result address; the client then fetches the
        // XML result, stores its session and finishes with an OK result.
        Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, BaseConstants.httpServerUrl + "/support/captchaMobile/result");
        Await.until(() -> captcha.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(captcha).getResultCode());
        assertTrue(LoginManager.hasSession());
    }

    @Test
    public void creatingTheAccountStoresTheNewSessionOrReportsWhyNot() throws Exception {
        // The manager's profile fields must be set before `performRegistration`, because the form
        // below is built from them.
        RegistrationFlowManager.getInstance().setProfileInfo("Ann", "03/07/1990", false, true);
        RegistrationFlowManager.getInstance().setGenderAndInterest(2, 1);
        LoginParams params = LoginParams.createForEmailAndPass("ann@example.com", "secret", null);
        Events events = new Events();

        // Three answers, consumed in order by the next three calls: refusal, server error,
        // success.
        registerAnswers.add(new MockResponse().setBody("{\"message\":\"Email already taken\"}"));
        registerAnswers.add(new MockResponse().setResponseCode(500));
        registerAnswers.add(new MockResponse().setBody("{\"status_code\":0,\"session_id\":\"new-sess\"}"));
        // The assertions read the listener's events right after these calls with no wait, so each
        // call reports before it returns.
        RegistrationFlowManager.performRegistration(context(), events, params);
        RegistrationFlowManager.performRegistration(context(), events, params);
        assertFalse(LoginManager.hasSession());
        RegistrationFlowManager.performRegistration(context(), events, params);

        // The first form carries the name, the birthday URL-encoded as `03%2F07%2F1990`, gender 2
        // and interest 1.
        String form = registerForms.get(0);
        assertTrue(form, form.contains("type=email") && form.contains("email=ann%40example.com")
                && form.contains("name=Ann") && form.contains("birthday=03%2F07%2F1990")
                && form.contains("gender=2") && form.contains("interested_in=1"));
        assertEquals("failed Email already taken", events.seen.get(0));
        // A 500 response reaches the listener as an unknown failure, not as a refusal with a
        // reason.
        assertEquals("unknown failure", events.seen.get(1));
        // A successful result's detail is the new session id.
        assertEquals("success new-sess", events.seen.get(2));
        assertTrue(LoginManager.hasSession());
        assertTrue(LoginManager.isLoggedIn());
        assertEquals("ann@example.com", LoginManager.getStoredEmail());

        // With the server down, the next call reports a connection failure and takes no queued
        // answer.
        server.shutdown();
        RegistrationFlowManager.performRegistration(context(), events, params);
        assertEquals("no connection", events.seen.get(3));
    }

    /** What the flow told its listener, in order. */
    private static class Events implements LoginListener {
        final List<String> seen = new ArrayList<>();

        @Override
        public void onLoginSuccess(LoginResult2 result) {
            // A result that is not a success is written as "-" in place of its detail.
            seen.add("success " + (result.isSuccess() ? result.getDetail() : "-"));
        }

        @Override
        public void onLoginFailed(String reason, LoginParams params) {
            seen.add("failed " + reason);
        }

        @Override
        public void onConnectionFailed(LoginParams params) {
            seen.add("no connection");
        }

        @Override
        public void onUnknownLoginFailure(LoginParams params) {
            seen.add("unknown failure");
        }
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The registration manager's pre-login preferences, where Done saves the form before creating
     * the account.
     */
    private static SharedPreferences prelogin() {
        return context().getSharedPreferences(RegistrationFlowManager.PRELOGIN_PREFS, Context.MODE_PRIVATE);
    }
}
