package unnamed;

import com.belranix.android.base.BelranixApp;

import android.content.Context;
import android.content.Intent;

import com.belranix.android.connector.Constants;
import com.belranix.android.connector.jsoncalls.JalvoliaNeededException;
import com.belranix.android.connector.jsoncalls.LoginRestCalls;
import com.belranix.android.services.ChatService;
import com.belranix.android.utils.GooglePlusLoginManager;
import com.belranix.android.utils.login.LoginManager;
import com.belranix.android.utils.login.LoginParams;
import com.belranix.android.utils.login.LoginResult2;
import com.belranix.android.utils.wrappers.AnalyticsWrapper;

import java.net.HttpURLConnection;

public class BelranixApiHelper {

    /**
     * Helper for classes to add headers that are common to all API calls.
     *
     * @param connection
     *            The HttpURLConnection that should receive the header params.
     */
    public static void addAppHeaders(HttpURLConnection connection) {
        connection.setRequestProperty("app_name", Constants.APP_NAME);
        connection.setRequestProperty("app_version", AppUtils.getAppVersion());
        connection.setRequestProperty("app_device", "android");
    }

    /**
     *  Notify the ChatService that the URL api has responded as expecting jalvolia
     *  And we should go thru the process of starting the jalvolia activity to collect a scan report
     */
    public static void notifyJalvoliaNeeded() {
        // The intent carries only an action string, so every receiver registered for that action
        // gets it.
        BelranixApp.getAppContext().sendBroadcast(new Intent("com.belranix.android.CHAT_SERVICE_JALVOLIA_NEEDED"));
    }

    /**
     *  Throws when the API response asks for a jalvolia scan.
     */
    public static void checkJalvolia(String postDataResponse) throws JalvoliaNeededException {
        // A null response passes. The match is case-sensitive and looks anywhere in the raw text,
        // not in one field.
        if (postDataResponse != null) {
            if (postDataResponse.contains("jalvolia")) {
                throw new JalvoliaNeededException();
            }
        }
    }

    public static void logException(Exception e) {
        CrashLogger.recordException(e);
    }

    public static void trackApiCall(BaseRequestExecutable request) {
        // Analytics and verbose logging happen only while API tracking is enabled in settings.
        if (AppSettings2.getInstance().isApiTrackingEnabled()) {
            AnalyticsWrapper.INSTANCE.logApiMethod(request);
            BelranixLog2.logVerbose("apitracking", request.getEndpoint() + " "
                    + request.isRateLimited() + " time: "
                    + request.getLastDuration());
        }
    }

    /**
     * Gets a usable session for the request and retries it.
     * <br><br>
     * While the chat service or a video call is active, it keeps retrying with the current session
     * for up to 15 seconds. Otherwise it logs in again (Google+ or the saved credentials) first.
     */
    public static void refreshSessionAndRetry(BaseRequestExecutable request) {
        Context appContext = AppContext.get();

        // While chat or the video call overlay is active, no login is attempted and the stored
        // session is retried instead.
        if (ChatService.isRunning() || BelranixApp.isVideoCallOverlayAllowed()) {
            // do not log in again here; wait up to 15 seconds for the current session to work
            long started = System.currentTimeMillis();
            // The loop goes on only while the session id changes the request and under 15000 ms
            // have passed. The time check follows each wait, so the last delay can run past 15
            // seconds.
            while (request.setResponseIfChanged(SoapCaller.getSessionId(appContext)) && System.currentTimeMillis() - started < 15000) {
                request.waitAndIncreaseDelay();
                // Leaves early once the request's rate limit allows no more attempts.
                if (!request.isRateLimitAllowed()) break;
            }
            return;
        }
        //if googleplus then log with that otherwise default shared prefs login
        if (LoginPrefs.isGooglePlusSignedIn(appContext)) {
            LoginRestCalls.CallResult loginResult = GooglePlusLoginManager.loginWithGoogleAccount(appContext);
            // Only a non-empty session id is applied; otherwise the stored session stays as it
            // was.
            if (loginResult != null && loginResult.sessionId != null && !loginResult.sessionId.isEmpty()) {
                LoginManager.applySession(appContext, loginResult.sessionId);
            }
        } else {
            LoginResult2 loginResult = LoginManager.login(appContext, LoginParams.createForSharedPrefs());
            if (LoginManager.Results.SUCCESSFUL.equals(loginResult.getResults())) {
                LoginManager.applySession(appContext, loginResult.getDetail());
                // When the new session id changed the request, this path waits and returns.
                if (request.setResponseIfChanged(loginResult.getDetail())) {
                    request.waitAndIncreaseDelay();
                    return;
                }
            }
        }
        // retry with whatever session is stored now
        request.setResponseIfChanged(SoapCaller.getSessionId(appContext));
        request.waitAndIncreaseDelay();
    }


}
