/*
 * Runs the app against a local server that refuses every broadcast start for verification, serves
 * a config naming the terms and web verification addresses, and answers the consent with a status
 * each test may change. Each screen is built on its own from the intent the previous one started,
 * and results are handed back by hand. The helpers openTerms and openWebVerification walk this
 * shared route step by step. The queue of request paths goes into failure messages to show which
 * calls reached the server.
 */
package io.wondrous.sns.verification;

import static org.junit.Assert.*;
import android.view.View;
import android.widget.TextView;
import android.Manifest;
import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import androidx.fragment.app.FragmentActivity;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.live.LiveBroadcastActivity;
import com.belranix.android.utils.login.LoginManager;
import com.meetme.broadcast.BroadcastService;
import com.meetme.util.android.PermissionUtils;
import com.selvetor.verification.web.JsCommunicationBridge;
import com.selvetor.verification.web.ui.VerificationWebActivity;
import io.wondrous.sns.broadcast.LiveBroadcastIntentBuilder;
import io.wondrous.sns.broadcast.start.BroadcastStartFragment;
import io.wondrous.sns.verification.liveness.LivenessFlowActivity;
import io.wondrous.sns.verification.terms.VerificationTermsActivity;
import java.util.*;
import java.util.concurrent.*;
import okhttp3.mockwebserver.MockResponse;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import testsupport.*;

/**
 * Liveness verification, as a broadcaster whom the server asks to verify meets it: the start screen's refusal opens
 * the liveness screen, its verify button the terms, whose accepted consent reaches the server; then the web
 * verification's page (the server's address from the config) answers through its bridge, and a verified broadcaster
 * is back on the start screen; a refusal shows the page's message and leaves the liveness screen open. A consent
 * that the server fails keeps the terms open with a message.
 */
@RunWith(AndroidStartRunner.class)
public class LiveVerificationTest {
    /**
     * The server's thread fills this queue and the test's thread reads it, so it is a concurrent
     * queue. It is cleared before each test, so it lists only that test's requests.
     */
    private static final Queue<String> paths = new ConcurrentLinkedQueue<>();
    /** The server's answer to the consent. */
    private static volatile int consentAnswer;
    /**
     * Every call to sns-video:createBroadcast gets a 400 with a verification-required error, and
     * that refusal is what sends the start screen to the liveness screen. Every other function
     * gets an empty result list.
     */
    private static final LocalServer server = LocalServer.forLive((function, body) -> function.equals("sns-video:createBroadcast")
            ? new MockResponse().setResponseCode(400).setBody("{\"code\":-1,\"error\":\"verification required\"}")
            : new MockResponse().setBody("{\"result\":[]}"), null, request -> {
        String path = request.getPath();
        paths.add(path);
        // The config names the terms page and the base address the web verification page is built
        // on, which the first test checks.
        if (path.startsWith("/sns/api/config")) {
            return new MockResponse().setBody("{\"verification\":{\"termsUrl\":\"https://terms.test/verification?x=1\","
                    + "\"web\":{\"baseUrl\":\"https://verify.test/\"}}}");
        }
        // The consent gets consentAnswer's status, which is 204 unless a test changes it. Any
        // other path gets null from this handler.
        return path.startsWith("/sns/api/verification/verification/consent") ? new MockResponse().setResponseCode(consentAnswer) : null;
    });
    @BeforeClass public static void startServer() throws Exception { server.start(); } // before the app reads the setting
    @AfterClass public static void stopServer() throws Exception { server.stop(); }
    private final BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();

    /**
     * Registers the broadcast service's binder with Robolectric so the app's bindService for it
     * receives this instance. It then resets the shared server state, brings the device online,
     * grants the streaming and camera permissions and starts a session.
     */
    @Before public void logIn() {
        var video = Robolectric.buildService(BroadcastService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BroadcastService.class), video.get().new ServiceBinder());
        video.create();
        paths.clear();
        // 204 accepts the consent with no body; only the failing-consent test sets 500.
        consentAnswer = 204;
        OnlineDevice.connect();
        Shadows.shadowOf(app).grantPermissions(PermissionUtils.STREAMING_PERMISSIONS_W_PHOTO_MESSAGES);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        LoginManager.startSession(app, "session-1");
    }

    @Test
    public void aBroadcasterAskedToVerifyAcceptsTheTermsAndIsVerifiedOnTheWebPage() throws Exception {
        Verification verification = openWebVerification();
        String page = Shadows.shadowOf(verification.webView).getLastLoadedUrl();
        // The base address from the config is followed by the verification path.
        assertTrue(page, page.startsWith("https://verify.test/tmg-verification"));
        assertEquals("live", Uri.parse(page).getQueryParameter("context"));
        assertEquals("localhost", Uri.parse(page).getQueryParameter("api_domain")); // the app's server

        // The page's message arrives through the bridge as JSON, the way the page would send it:
        // success with an empty error message.
        verification.bridge.handleEvent("{\"type\":\"RESULT\",\"payload\":{\"success\":true,\"error_msg\":\"\"}}");
        Await.until(verification.web::isFinishing, () -> "web verification still open");
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(verification.web).getResultCode());
        // Robolectric doesn't pass results between activities built on their own. The web screen's
        // result is therefore handed to the liveness screen with the same intent that started it.
        Shadows.shadowOf(verification.liveness).receiveResult(verification.webIntent, Activity.RESULT_OK, Shadows.shadowOf(verification.web).getResultIntent());
        // Idling the main looper runs the liveness screen's handling of that result before it is
        // checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(verification.liveness.isFinishing()); // verified: the liveness screen hands back to the start screen
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(verification.liveness).getResultCode());
    }

    @Test
    public void aRefusalOnTheWebPageShowsItsMessageAndTheLivenessScreenStays() throws Exception {
        Verification verification = openWebVerification();
        verification.bridge.handleEvent("{\"type\":\"RESULT\",\"payload\":{\"success\":false,\"error_code\":7,\"error_msg\":\"Face not matched\"}}");
        Await.until(verification.web::isFinishing, () -> "web verification still open");
        // The toast shows the page's own error_msg text.
        assertEquals("Face not matched", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(verification.web).getResultCode());
        // A refusal comes back with no result intent, and the liveness screen stays open.
        Shadows.shadowOf(verification.liveness).receiveResult(verification.webIntent, Activity.RESULT_CANCELED, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(verification.liveness.isFinishing());
    }

    @Test
    public void theWebPageOpensAtItsVerificationPathAndAMessageTheAppDoesNotKnowLeavesTheResultHandled() throws Exception {
        Verification verification = openWebVerification();
        // The base address ends in a slash, and the page path keeps a trailing slash of its own.
        assertEquals("/tmg-verification/", Uri.parse(Shadows.shadowOf(verification.webView).getLastLoadedUrl()).getEncodedPath());
        verification.bridge.handleEvent("{\"type\":\"PAGE_SHOWN\"}"); // a kind of message that the app does not know
        // The unknown message is processed on the main looper first. The RESULT after it then
        // shows that the bridge still answers.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        verification.bridge.handleEvent("{\"type\":\"RESULT\",\"payload\":{\"success\":true,\"error_msg\":\"\"}}");
        Await.until(verification.web::isFinishing, () -> "web verification still open");
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(verification.web).getResultCode());
    }

    @Test
    public void aConsentTheServerFailsKeepsTheTermsOpenWithItsMessage() {
        // Set before the flow starts, so the consent sent on tapping the terms' start button gets
        // the 500.
        consentAnswer = 500;
        VerificationTermsActivity terms = openTerms().terms;
        String message = app.getString(sns.common.ui.R.string.sns_something_went_wrong_error);
        // The terms screen answers a failing consent with the generic something-went-wrong text.
        Await.until(() -> message.equals(ShadowToast.getTextOfLatestToast()), () -> "no message; paths: " + paths);
        assertFalse(terms.isFinishing());
    }

    /** The web verification's screen, the liveness screen that opened it, and the page's bridge. */
    private record Verification(LivenessFlowActivity liveness, Intent webIntent, VerificationWebActivity web, WebView webView, JsCommunicationBridge bridge) {}

    /** The terms, opened from the liveness screen and accepted: both boxes ticked and the start button tapped. */
    private record Terms(LivenessFlowActivity liveness, Intent intent, VerificationTermsActivity terms) {}

    /** From the broadcast's start screen, refused for verification, through the liveness screen and the terms to the web page. */
    private Verification openWebVerification() {
        Terms accepted = openTerms();
        LivenessFlowActivity liveness = accepted.liveness;
        // Waits for the accepted terms to close, then checks the recorded paths to show that the
        // consent was sent.
        Await.until(accepted.terms::isFinishing, () -> "terms still open; paths: " + paths);
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.startsWith("/sns/api/verification/verification/consent")));
        // The terms' OK is handed to the liveness screen by hand, and the liveness screen then
        // starts the web verification.
        Shadows.shadowOf(liveness).receiveResult(accepted.intent, Activity.RESULT_OK, null);
        Intent webIntent = nextStarted(liveness, VerificationWebActivity.class);

        VerificationWebActivity web = Robolectric.buildActivity(VerificationWebActivity.class, webIntent).setup().get();
        WebView webView = web.findViewById(sns.verification.ui.R.id.sns_verification_web_view);
        // The page may load after setup returns, so the test waits until some URL has been loaded.
        Await.until(() -> Shadows.shadowOf(webView).getLastLoadedUrl() != null, () -> "no page loaded; paths: " + paths);
        // The bridge is registered on the WebView under its class's simple name, and the test
        // looks it up by that name.
        return new Verification(liveness, webIntent, web, webView,
                (JsCommunicationBridge) Shadows.shadowOf(webView).getJavascriptInterface(JsCommunicationBridge.class.getSimpleName()));
    }

    /** From the broadcast's start screen, refused for verification, through the liveness screen to the terms, accepted. */
    private Terms openTerms() {
        Intent broadcaster = new LiveBroadcastIntentBuilder(app, app.provideSnsLive().component().snsAppSpecifics()).isBroadcaster().create();
        LiveBroadcastActivity screen = Robolectric.buildActivity(LiveBroadcastActivity.class, broadcaster).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        BroadcastStartFragment start = (BroadcastStartFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(BroadcastStartFragment.class::isInstance).findFirst().orElseThrow();
        View startButton = start.requireView().findViewById(sns.core.R.id.sns_startBtn);
        // A one-element array lets the lambda update the time of the last tap. Starting at 0 makes
        // the first check tap at once, and after that there is at most one tap every 2 seconds.
        long[] tapped = {0};
        Await.until(() -> { // a tap before the start screen is ready does nothing: tapped again, as a user would
            // The check runs before any tap, so no tap is made once something has started.
            boolean started = Shadows.shadowOf(screen).peekNextStartedActivityForResult() != null;
            if (!started && System.currentTimeMillis() - tapped[0] > 2000) {
                tapped[0] = System.currentTimeMillis();
                startButton.performClick();
            }
            return started;
        }, () -> "nothing started; paths: " + paths);
        Intent livenessIntent = nextStarted(screen, LivenessFlowActivity.class);

        LivenessFlowActivity liveness = Robolectric.buildActivity(LivenessFlowActivity.class, livenessIntent).setup().get();
        String header = app.getString(sns.verification.ui.R.string.sns_liveness_flow_header_live);
        TextView shown = liveness.findViewById(sns.verification.ui.R.id.liveness_flow_face_verify_header);
        Await.until(() -> header.contentEquals(shown.getText()), () -> "no liveness header"); // the verify button listens once the flow type shows
        liveness.findViewById(sns.verification.ui.R.id.liveness_flow_face_verify_btn).performClick();
        Intent termsIntent = nextStarted(liveness, VerificationTermsActivity.class);

        VerificationTermsActivity terms = Robolectric.buildActivity(VerificationTermsActivity.class, termsIntent).setup().get();
        // Runs pending main-thread work so the terms screen is ready before its boxes are ticked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        terms.findViewById(sns.verification.ui.R.id.sns_verification_terms_check_box_terms).performClick();
        terms.findViewById(sns.verification.ui.R.id.sns_verification_terms_check_box_consents).performClick();
        // Runs the work the ticks posted, so the start button is tapped with both boxes seen as
        // ticked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        terms.findViewById(sns.verification.ui.R.id.sns_verification_terms_get_started_btn).performClick();
        return new Terms(liveness, termsIntent, terms);
    }

    /**
     * Waits until the screen has started something for a result, then takes that intent off the
     * queue so the next call sees the one after it. It fails unless that intent targets the given
     * screen class.
     */
    private static Intent nextStarted(FragmentActivity from, Class<?> screen) {
        Await.until(() -> Shadows.shadowOf(from).peekNextStartedActivityForResult() != null, () -> "nothing started; paths: " + paths);
        IntentForResult started = Shadows.shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return started.intent;
    }
}
