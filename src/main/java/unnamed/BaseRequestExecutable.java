/*
 * Runs an HTTP API call with retries. Subclasses build the request through prepare and execute,
 * and executeWithRetry repeats execute with a growing sleep between tries. readResponse turns the
 * status code into a body or into an exception, and the exception type decides whether another try
 * happens. Retry state (attempt count, limit, delay, rate-limited flag) lives in fields that are
 * reset at the start of each executeWithRetry, so one instance should run one call at a time.
 * Every instance shares one static limiter, and each retry must take a permit from it.
 */
package unnamed;

import com.belranix.android.BaseConstants;
import com.belranix.android.connector.jsoncalls.JalvoliaNeededException;
import com.belranix.android.connector.jsoncalls.ForbiddenServerErrorException;
import com.belranix.android.connector.jsoncalls.NoRetryServerErrorException;
import com.belranix.android.connector.jsoncalls.BelranixUserNotLoggedInException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public abstract class BaseRequestExecutable implements ServerCall {

    /**
     * Shared by every instance, so retries of unrelated requests draw on the same permits.
     */
    private static final RateLimiter RATE_LIMITER = new RateLimiter(20, 1, TimeUnit.MINUTES);

    protected boolean useSecureHost = false;
    public String responseText;
    protected String[] queryParams;

    protected String endpoint;
    protected boolean authenticated;
    /**
     * maxAttempts is 4 normally and 1 when fastRetry is set; resetState fixes it. attemptCount is
     * the 1-based count of tries in the current executeWithRetry, which getAttemptCount reports
     * afterwards.
     */
    private int maxAttempts;
    private int attemptCount;
    private boolean rateLimited;
    // when set, a request is tried only once
    private boolean fastRetry = false;
    // whether a 401 response may be retried
    private boolean retryOnAuth = true;
    private long lastDurationMs = 0;
    /**
     * Sleep before the next retry. It starts at 1500 ms, grows in increaseDelay, and goes back to
     * 1500 in resetState.
     */
    private long retryDelayMs = 1500;
    private ErrorListener errorListener;

    public BaseRequestExecutable(String endpoint, boolean authenticated) {
        this.endpoint = endpoint;
        this.authenticated = authenticated;
    }

    /**
     * Runs first in executeWithRetry so counters and the delay from an earlier call don't carry
     * over. It also seeds responseText with the session id, which keeps responseText non-null.
     * maxAttempts reads fastRetry here, so setFastRetry must be called before executeWithRetry.
     */
    private void resetState() {
        setResponse(SoapCaller.getSessionId(AppContext.getContext()));
        rateLimited = false;
        retryDelayMs = 1500;
        attemptCount = 0;
        maxAttempts = fastRetry ? 1 : 4;
    }

    /**
     * Reads args as key/value pairs: keys go in as given and only values are URL-encoded. An odd
     * last element is dropped, so {"q", "a b", "x"} appends "&q=a+b" and ignores "x". The "?" is
     * written only when requiresAuth, matching buildUrl, which adds the base URL only then.
     */
    private static void appendQueryString(boolean requiresAuth, StringBuilder b, String ...args) {
        if (requiresAuth)
            b.append("?");
        b.append("application_code=");
        b.append(BaseConstants.apiKey);
        if (args != null) {
            try {
                if (args.length > 1) {
                    for (int i = 0; i < (args.length - 1); i += 2) {
                        b.append("&");
                        b.append(args[i]);
                        b.append("=");
                        b.append(URLEncoder.encode(args[i + 1], "UTF-8"));
                    }
                }
            } catch (UnsupportedEncodingException uee) {
                BelranixLog2.logError("skouterror" + "-BaseRequestExecutable::fillQueryString()", uee.getMessage(), uee);
            }
        }
    }

    public BaseRequestExecutable setSecureHost(boolean secure) {
        this.useSecureHost = secure;
        return this;
    }

    /**
     * Joins the lines of the error body with no separators, and returns null if reading fails.
     */
    private String readErrorStream(HttpURLConnection urlConnection) {

        try (BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getErrorStream()))) {
            StringBuilder sb = new StringBuilder();
            String read;
            while ((read = br.readLine()) != null)
                sb.append(read);
            return sb.toString();
        } catch (IOException e) {
            BelranixLog2.logError("skouterror" + "-BaseRequestExecutable::getErrorResponse()", e.getMessage(), e);
            return null;
        }
    }

    public BaseRequestExecutable setRetryOnAuth(boolean retryOnAuth) {
        this.retryOnAuth = retryOnAuth;
        return this;
    }

    private static boolean containsRandToken(String[] strings) {
        if (strings == null)
            return false;
        int len = strings.length;
        for (int i = 0; i < len; ++i) {
            if ("rand_token".equals(strings[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * A limiter permit is taken only when attempts remain.
     */
    private boolean canRetry() {
        // Attempts are checked before the limiter so that a call with no tries left does not use
        // up a permit. A refused permit sets rateLimited, which isRateLimited reports after the
        // call.
        if (attemptCount >= maxAttempts)
            return false;
        rateLimited = !isRateLimitAllowed();
        return !rateLimited;
    }

    /**
     * Hook used only on the 401 retry path; by default it sleeps and grows the delay the same way
     * the IOException path does.
     */
    protected void retryAfterDelay() {
        waitAndIncreaseDelay();
    }

    public BaseRequestExecutable setErrorListener(ErrorListener listener) {
        errorListener = listener;
        return this;
    }

    /**
     * An interrupt ends the sleep early, and the interrupt flag is set again so the calling thread
     * can still see it.
     */
    public void sleep(long timeMs) {
        try {
            Thread.sleep(timeMs);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public BaseRequestExecutable setQueryParams(String... params) {
        queryParams = params;
        return this;
    }

    public boolean isRateLimitAllowed() {
        return RATE_LIMITER.tryAcquire();
    }

    /**
     * Returns a new array with "rand_token" and a fresh random UUID appended, e.g. {"a","1"}
     * becomes {"a","1","rand_token",uuid}; null params give a two-element array. The input comes
     * back unchanged when skipRandToken is true or when any element, key or value, already equals
     * "rand_token".
     */
    public String[] addRandToken(String[] params) {
        if (skipRandToken())
            return params;
        if (containsRandToken(params))
            return params;

        int paramsLen = params != null ? params.length : 0;
        final int plus2Len = paramsLen + 2;
        String[] ret = new String[plus2Len];
        if (params != null)
            System.arraycopy(params, 0, ret, 0, paramsLen);
        ret[plus2Len - 2] = "rand_token";
        ret[plus2Len - 1] = UUID.randomUUID().toString();
        return ret;
    }

    protected boolean skipRandToken() {
        return false;
    }

    public void increaseDelay() {
        // Multiplies by 1.9 and caps at 10000 ms. Starting from 1500, the sleeps run 1500, 2850,
        // 5415, then 10000, because 5415 × 1.9 ≈ 10288 is capped.
        retryDelayMs = Math.min(10000, (long)(retryDelayMs * 1.9f));
    }

    protected abstract void prepare();

    public abstract String execute3();

    /**
     * Called from executeWithRetry when execute throws JalvoliaNeededException; the loop then ends
     * and returns whatever result holds.
     */
    protected void onJalvoliaNeeded() {
        //  no-op, usually
    }
    /**
     * An override may throw JalvoliaNeededException, which sends a 403 to onJalvoliaNeeded instead.
     */
    protected void onForbidden(String responseText) throws JalvoliaNeededException {

    }

    protected void onUnauthenticated(Exception e) {
        // no-op, usually
    }

    /**
     * Tries execute up to maxAttempts times, and a success ends the loop. A 401 is retried only if
     * retryOnAuth is set, a permit is free, LoginPrefs reports a login, and this request is
     * authenticated. If the user is logged in but this request is not, onUnauthenticated runs and
     * the loop ends. An IOException is retried after the backoff while tries and permits remain.
     * The no-retry and Jalvolia exceptions end the loop at once.
     */
    protected String executeWithRetry() {
        resetState();
        long startTs = System.currentTimeMillis();
        String result = null;
        // Because of the pre-increment, attemptCount equals the number of tries when the loop
        // ends. With a limit of 4, canRetry refuses after the fourth failure, so execute runs at
        // most four times.
        while (++attemptCount <= maxAttempts) {
            BelranixLog2.debug("skoutrest", "trying: " + attemptCount);
            try {
                result = execute();
                BelranixLog2.logVerbose("skoutrest", "result: " + result);
                // Cleared on success because an earlier refused permit may have set it.
                rateLimited = false;
            } catch (BelranixUserNotLoggedInException e) {
                if (retryOnAuth && canRetry()) {
                    boolean hasBeenAuthenticated = LoginPrefs.isAuthenticated();
                    BelranixLog2.debug("skoutrest", "hasBeenAuthenticated: " + hasBeenAuthenticated);
                    if (hasBeenAuthenticated) {
                        if (isAuthenticated()) {
                            retryAfterDelay();
                            continue;
                        }
                        onUnauthenticated(e);
                    }
                }
            } catch (IOException e) {
                // Log for debugging.
                BelranixLog2.logException("skoutrest", e);
                if (canRetry()) {
                    waitAndIncreaseDelay();
                    continue;
                }
            } catch (NoRetryServerErrorException e) {
            } catch (JalvoliaNeededException e) {
                onJalvoliaNeeded();
            }
            // Reached after a success and after any failure that is not retried.
            break;
        }
        // how long this call took
        lastDurationMs = System.currentTimeMillis() - startTs;
        onRequestFinished();
        BelranixLog2.logVerbose("skoutrest", "result: " + result);
        return result;
    }

    protected void onRequestFinished() {
    }

    protected String getApiPath() {
        return "/api/1/";
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    protected String getBaseUrl() {
        return useSecureHost ? BaseConstants.secureServerUrl : BaseConstants.httpServerUrl;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public int getAttemptCount() {
        return attemptCount;
    }

    public long getLastDuration() {
        return lastDurationMs;
    }

    public boolean isRateLimited() {
        return rateLimited;
    }

    /**
     * With requiresAuth false the result is only the query string, starting "application_code=",
     * with no base URL, path or "?".
     */
    String buildUrl(String apiMethod, boolean requiresAuth, String ...extraParams) {
        StringBuilder b = new StringBuilder();
        if (requiresAuth) {
            b.append(getBaseUrl());
            b.append(getApiPath());
            b.append(apiMethod);
        }
        appendQueryString(requiresAuth, b, extraParams);

        return b.toString();
    }

    /**
     * Compares against the current responseText, counting null as "", so a change from "" to null
     * reports no change. responseText must already be set by resetState or setResponse.
     */
    public boolean setResponseIfChanged(String newResponse) {
        boolean changed = !responseText.equals(newResponse == null ? "" : newResponse);
        setResponse(newResponse);
        return changed;
    }

    void setResponse(String responseText) {
        this.responseText = responseText == null ? "" : responseText;
    }


    public BaseRequestExecutable setFastRetry(boolean fastRetry) {
        this.fastRetry = fastRetry;
        return this;
    }

    public void waitAndIncreaseDelay() {
        sleep(retryDelayMs);
        increaseDelay();
    }

    /**
     * Maps the status code to a result. 401 throws BelranixUserNotLoggedInException. 403 reads the
     * error body, passes it to onForbidden, then throws ForbiddenServerErrorException. Any other
     * code from 400 to 503 notifies errorListener and throws NoRetryServerErrorException.
     * Remaining codes outside 200–299 throw IOException, which executeWithRetry retries. The order
     * of checks matters because 401 and 403 fall inside 400–503.
     */
    protected String readResponse(HttpURLConnection con)
            throws JalvoliaNeededException, NoRetryServerErrorException, BelranixUserNotLoggedInException, IOException {

        con.connect();
        int respCode = con.getResponseCode();
        if (respCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            BelranixLog2.logVerbose("skoutrest", "RESPONSE CODE 401");
            throw new BelranixUserNotLoggedInException();
        } else if (respCode == HttpURLConnection.HTTP_FORBIDDEN) {
            BelranixLog2.logVerbose("skoutrest", "RESPONSE CODE 403");
            String response = readErrorStream(con);
            onForbidden(response);
            throw new ForbiddenServerErrorException();
        } else if (respCode >= HttpURLConnection.HTTP_BAD_REQUEST && respCode < HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
            if (errorListener != null)
                errorListener.onError(respCode);
            BelranixLog2.logVerbose("skoutrest", "RESPONSE CODE " + respCode + ", NO RETRY, " + con.getResponseMessage());
            throw new NoRetryServerErrorException();
        } else if (respCode < HttpURLConnection.HTTP_OK || respCode > 299) {
            BelranixLog2.logVerbose("skoutrest", "RESPONSE CODE " + respCode + " " + con.getResponseMessage());
            throw new IOException();
        }

        BelranixLog2.logVerbose("skoutrest", "Response code: " + respCode);
        StringBuilder sb = new StringBuilder();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
            String read;
            while ((read = br.readLine()) != null) {
                BelranixLog2.logVerbose("skoutjson", read);
                sb.append(read);
            }
        }
        // A 2xx response with an empty body, such as 204, returns the code as text ("204") instead
        // of an empty string.
        if (sb.length() == 0) {
            return String.valueOf(respCode);
        }
        return sb.toString();
    }
}
