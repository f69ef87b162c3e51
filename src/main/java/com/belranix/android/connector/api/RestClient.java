/*
 * Builds and sends the app's HTTP calls and turns their status codes into exceptions. get and post
 * build the URL or form body through query, which always puts the application code first and adds
 * the stored session id when there is one. Both then hand the connection to read, which maps
 * refusals to exception types and returns the body. getJson, postJson and postOk wrap these calls
 * for the service classes and turn every caught failure into null or false.
 */
package com.belranix.android.connector.api;

import android.content.Context;

import com.belranix.android.BaseConstants;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.connector.jsoncalls.BelranixUserNotLoggedInException;
import com.belranix.android.connector.jsoncalls.ForbiddenServerErrorException;
import com.belranix.android.connector.jsoncalls.NoRetryServerErrorException;

import org.json.JSONException;
import org.json.JSONObject;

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
 * The JSON REST calls of the app's server: BaseConstants.httpServerUrl (a setting) + "/api/1/" +
 * endpoint, with the application code and the stored session id. Parameters are name/value
 * pairs; GET sends them in the query, POST as a form body.
 */
public final class RestClient {
    /**
     * Applies to both connecting and reading; read sets it again for GET connections, which post
     * does not reach first.
     */
    private static final int TIMEOUT_MS = 30000;

    private RestClient() {
    }

    public static String url(String endpoint) {
        return BaseConstants.httpServerUrl + "/api/1/" + endpoint;
    }

    /** The session id saved at login ("sessionId" of the login preferences), or "". */
    public static String sessionId() {
        // Read again on every call, so a session saved or cleared at login takes effect on the
        // next request.
        return BelranixApp.getAppContext().getSharedPreferences("LOGIN_PREFS", Context.MODE_PRIVATE).getString("sessionId", "");
    }

    public static String get(String endpoint, String... params)
            throws IOException, BelranixUserNotLoggedInException, NoRetryServerErrorException {
        String query = query(params);
        // The query always holds at least application_code, so a separator is always needed; "&"
        // is used when the endpoint already has its own query.
        URL url = new URL(url(endpoint) + (endpoint.contains("?") ? "&" : "?") + query);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setRequestMethod("GET");
        return read(con);
    }

    public static String post(String endpoint, String... params)
            throws IOException, BelranixUserNotLoggedInException, NoRetryServerErrorException {
        HttpURLConnection con = (HttpURLConnection) new URL(url(endpoint)).openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        byte[] body = query(params).getBytes(StandardCharsets.UTF_8);
        // Set before the body is written, because writing opens the connection.
        con.setConnectTimeout(TIMEOUT_MS);
        con.setReadTimeout(TIMEOUT_MS);
        try (OutputStream out = con.getOutputStream()) {
            out.write(body);
        }
        return read(con);
    }

    /** The GET call's JSON object, or null when the call or the parse fails. */
    public static JSONObject getJson(String endpoint, String... params) {
        try {
            // An empty body reaches this parse as "{}" from read, so an answer with no content
            // gives an empty object, not null.
            return new JSONObject(get(endpoint, params));
        } catch (IOException | JSONException | BelranixUserNotLoggedInException | NoRetryServerErrorException e) {
            return null;
        }
    }

    /** The POST call's JSON object, or null when the call or the parse fails. */
    public static JSONObject postJson(String endpoint, String... params) {
        try {
            return new JSONObject(post(endpoint, params));
        } catch (IOException | JSONException | BelranixUserNotLoggedInException | NoRetryServerErrorException e) {
            return null;
        }
    }

    /** True when the POST call succeeded and its JSON does not say "result": false. */
    public static boolean postOk(String endpoint, String... params) {
        JSONObject json = postJson(endpoint, params);
        // A missing "result" counts as success, so an empty answer or one without that key returns
        // true; only an explicit false or a failed call gives false.
        return json != null && json.optBoolean("result", true);
    }

    private static String query(String... params) throws UnsupportedEncodingException {
        StringBuilder b = new StringBuilder();
        b.append("application_code=").append(URLEncoder.encode(BaseConstants.apiKey, "UTF-8"));
        String session = sessionId();
        // An empty session means not logged in, so session_id is left out rather than sent empty.
        if (!session.isEmpty()) {
            b.append("&session_id=").append(URLEncoder.encode(session, "UTF-8"));
        }
        // Walks name/value pairs; a pair with a null value is skipped, and a last name without a
        // value is ignored because i + 1 must stay in range.
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] == null) continue;
            b.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        return b.toString();
    }

    private static String read(HttpURLConnection con)
            throws IOException, BelranixUserNotLoggedInException, NoRetryServerErrorException {
        con.setConnectTimeout(TIMEOUT_MS);
        con.setReadTimeout(TIMEOUT_MS);
        try {
            // LoginRestCalls reads the refusal message by position: with a 3-digit code such as
            // 404 the text is "HTTP 404 " followed by the body, so the body starts at index 9.
            int code = con.getResponseCode();
            // a refusal says its status and the server's answer ("HTTP 403 {...}")
            String refusal = code >= 400 ? "HTTP " + code + " " + text(con.getErrorStream()) : null;
            if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                throw new BelranixUserNotLoggedInException(refusal);
            } else if (code == HttpURLConnection.HTTP_FORBIDDEN) {
                throw new ForbiddenServerErrorException(refusal);
            } else if (code >= 400 && code < HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
                throw new NoRetryServerErrorException(refusal);
            } else if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code);
            }
            String body = text(con.getInputStream());
            // Replacing an empty body with "{}" lets callers parse it without a JSONException.
            return body.isEmpty() ? "{}" : body;
        } finally {
            // Runs on every path, including the thrown refusals, so no connection is left open.
            con.disconnect();
        }
    }

    private static String text(java.io.InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (in != null) {
            try (BufferedReader br = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = br.readLine()) != null) {
                    // readLine drops the line breaks, so a body on several lines comes back as one
                    // line.
                    sb.append(line);
                }
            }
        }
        return sb.toString();
    }
}
