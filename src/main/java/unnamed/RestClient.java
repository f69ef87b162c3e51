/*
 * Makes blocking HTTP calls with HttpURLConnection: every public entry point funnels into call(),
 * which joins secureServerUrl (when ssl) or httpServerUrl with "/api/1/" and the endpoint, then
 * has query() build a form-encoded query. GET puts the query in the URL and POST sends it as the
 * body. A 2xx code yields the body text; any other code or an IOException is logged under tag and
 * yields null.
 */
package unnamed;

import com.belranix.android.BaseConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The base of the app's REST APIs: GET and POST calls to the app's server ("/api/1/" + endpoint),
 * over the secure server when asked (ssl), with the application code and, when asked, the
 * signed-in user's session. Parameters are name/value pairs (a null value is left out); a call
 * gives the response's text, or null when it failed. factory builds GET calls step by step.
 */
public class RestClient {

    public static final String tag = "belranix_rest";
    /**
     * Applied to both connecting and reading, so one call can wait up to 30 s on each.
     */
    private static final int TIMEOUT_MS = 30000;

    /**
     * Shared instance with no state; each newRequest gives a fresh Request.
     */
    public static final RequestFactory factory = new RequestFactory();

    public static String doGetRequest(String endpoint, boolean withSession, String... params) {
        return call("GET", endpoint, withSession, false, null, params);
    }

    public static String doGetRequest(String endpoint, boolean withSession, boolean ssl, String... params) {
        return call("GET", endpoint, withSession, ssl, null, params);
    }

    public static String doPostRequest(String endpoint, boolean withSession, String... params) {
        return call("POST", endpoint, withSession, false, null, params);
    }

    public static String doPostRequest(String endpoint, boolean withSession, boolean ssl, String... params) {
        return call("POST", endpoint, withSession, ssl, null, params);
    }

    public static String doPostRequestSSL(String endpoint, boolean withSession, String... params) {
        return call("POST", endpoint, withSession, true, null, params);
    }

    /**
     * A non-null session overrides the stored one, but it is consulted only when withSession is
     * true; with withSession false no session_id is sent at all.
     */
    private static String call(String method, String endpoint, boolean withSession, boolean ssl, String session, String... params) {
        try {
            String base = (ssl ? BaseConstants.secureServerUrl : BaseConstants.httpServerUrl) + "/api/1/" + endpoint;
            String query = query(withSession ? (session != null ? session : com.belranix.android.connector.api.RestClient.sessionId()) : null, params);
            HttpURLConnection connection;
            if ("GET".equals(method)) {
                // If the endpoint already carries a query string, the parameters join it with '&',
                // e.g. "users?x=1" becomes ".../api/1/users?x=1&application_code=...".
                connection = (HttpURLConnection) new URL(base + (endpoint.contains("?") ? "&" : "?") + query).openConnection();
                connection.setRequestMethod("GET");
            } else {
                connection = (HttpURLConnection) new URL(base).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            }
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // The body is written before getResponseCode, which is the point where
            // HttpURLConnection sends the request.
            if ("POST".equals(method)) {
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.getBytes(StandardCharsets.UTF_8));
                }
            }
            try {
                int code = connection.getResponseCode();
                // Any status outside 200–299, such as 304 or 404, is logged and returns null
                // without the body being read.
                if (code < 200 || code > 299) {
                    AppLog.logVerbose(tag, method + " " + endpoint + ": HTTP " + code);
                    return null;
                }
                StringBuilder response = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                    String line;
                    // readLine strips line terminators, so a multi-line body comes back joined
                    // with no separators.
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                }
                return response.toString();
            } finally {
                // Runs after both the success return and the non-2xx return.
                connection.disconnect();
            }
        } catch (IOException e) {
            AppLog.logVerbose(tag, method + " " + endpoint + " failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * The order is fixed: application_code first, then session_id when the session is non-empty,
     * then the pairs. Pairs are read two at a time; a pair with a null name or value is skipped
     * and a trailing unpaired name is dropped, e.g. ("a","1","b",null,"c") adds only "&a=1".
     */
    private static String query(String session, String... params) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        // Java guarantees UTF-8, so the declared UnsupportedEncodingException is not expected
        // here.
        query.append("application_code=").append(URLEncoder.encode(BaseConstants.apiKey, "UTF-8"));
        if (session != null && !session.isEmpty()) {
            query.append("&session_id=").append(URLEncoder.encode(session, "UTF-8"));
        }
        if (params != null) {
            for (int i = 0; i + 1 < params.length; i += 2) {
                if (params[i] == null || params[i + 1] == null) {
                    continue;
                }
                query.append('&').append(URLEncoder.encode(params[i], "UTF-8"))
                        .append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
        }
        return query.toString();
    }

    /** Builds GET calls: newRequest(endpoint, withSession), the session to use, then execute. */
    public static final class RequestFactory {

        public Request newRequest(String endpoint, boolean withSession) {
            return new Request(endpoint, withSession);
        }
    }

    /** A GET call being built; execute makes it. */
    public static final class Request {
        /**
         * Null until withSession(String) sets it; a null session makes call() fall back to the
         * stored one.
         */
        private final String endpoint;
        private final boolean withSession;
        private String session;

        Request(String endpoint, boolean withSession) {
            this.endpoint = endpoint;
            this.withSession = withSession;
        }

        /** The session to send instead of the stored one. */
        public Request withSession(String session) {
            this.session = session;
            return this;
        }

        /** The response's text, or null when the call failed. */
        public String execute() {
            // Sends no extra parameters, only application_code and, when enabled, session_id, and
            // always over the plain server rather than ssl.
            return call("GET", endpoint, withSession, false, session);
        }
    }
}
