/*
 * Sends HTTPS requests described by an HttpRequestConfig and wraps each outcome in an
 * HttpResponse2 instead of throwing. sendAsync passes sendSync to ThreadExecutor with the NETWORK
 * and MAIN options and forwards the result to an HttpCallback. sendSync gets a connection from
 * openConnection2, requires it to be HttpsURLConnection, sets the method, headers and body through
 * StreamUtils, connects, and reads either the body or the error stream. In the config, contentType
 * holds the URL and url holds the request method.
 */
package unnamed;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import io.adjoe.protection.core.j;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

public abstract class HttpRequests {
    /**
     * The response is decompressed only when Content-Encoding is exactly "gzip"; any other value
     * is read as is.
     */
    private static String readResponse(HttpURLConnection httpURLConnection) throws IOException {
        if ("gzip".equals(httpURLConnection.getContentEncoding())) {
            return StreamUtils.readFully(new GZIPInputStream(httpURLConnection.getInputStream()));
        }
        return StreamUtils.readFully(httpURLConnection.getInputStream());
    }

    private static URLConnection openConnection2(HttpRequestConfig httpRequestConfig) throws j, IOException {
        if (httpRequestConfig.contentType.startsWith("http")) {
            StringBuilder sb = new StringBuilder();
            String str = httpRequestConfig.contentType;
            sb.append(str);
            Map params = httpRequestConfig.params;
            boolean hasParams = params != null && !params.isEmpty();
            if (hasParams) {
                int index = 0;
                for (Map.Entry stringStringEntry : (Set<Map.Entry>) httpRequestConfig.params.entrySet()) {
                    try {
                        if (index == 0) {
                            sb.append("?");
                        } else {
                            sb.append("&");
                        }
                        sb.append(String.format("%s=%s", stringStringEntry.getKey(), URLEncoder.encode((String) stringStringEntry.getValue(), "UTF-8")));
                        index++;
                    } catch (UnsupportedEncodingException unused) {
                    }
                }
            }
            // Wraps the connection with Firebase Performance instrumentation before the timeouts
            // and flags are set on it.
            URLConnection openConnection = (URLConnection) FirebasePerfUrlConnection.instrument(new URL(sb.toString()).openConnection());
            openConnection.setConnectTimeout(httpRequestConfig.connectTimeout);
            openConnection.setReadTimeout(httpRequestConfig.readTimeout);
            openConnection.setDoInput(true);
            openConnection.setUseCaches(true);
            return openConnection;
        }
        throw new j("There is no HOST for the provided url: " + httpRequestConfig.contentType);
    }

    /**
     * Because sendSync turns its exceptions into HttpResponse2 values, HTTP and I/O failures
     * arrive through onSuccess with a non-2xx code or -998. An error thrown while scheduling goes
     * straight to httpCallback.onError.
     */
    public static void sendAsync(final HttpRequestConfig httpRequestConfig, final HttpCallback httpCallback) {
        try {
            ThreadExecutor.getInstance().execute(io.adjoe.protection.core.a.NETWORK, io.adjoe.protection.core.a.MAIN, new Callable<HttpResponse2>() {
                @Override
                public final HttpResponse2 call() throws Exception {
                    return HttpRequests.sendSync(httpRequestConfig);
                }
            }, new FutureCallback() {
                @Override
                public final void onSuccess(Object result) {
                    HttpResponse2 httpResponse = (HttpResponse2) result;
                    HttpCallback callback = httpCallback;
                    if (callback != null) {
                        callback.onSuccess(httpResponse);
                    }
                }

                @Override
                public final void onFailure(Exception exc) {
                    HttpCallback callback = httpCallback;
                    if (callback != null) {
                        callback.onError(exc);
                    }
                }
            });
        } catch (Exception e) {
            httpCallback.onError(e);
        }
    }

    /**
     * Any exception returns code -998 with a null body. A non-2xx status returns that code, with
     * the error-stream text placed in the j. The method, headers and body must all be set before
     * connect().
     */
    private static HttpResponse2 sendSync(HttpRequestConfig httpRequestConfig) {
        HttpsURLConnection httpsURLConnection;
        try {
            URLConnection connection = openConnection2(httpRequestConfig);
            if (!(connection instanceof HttpsURLConnection)) {
                // Plain http URLs pass openConnection2 but are turned into a -998 response here.
                throw new IllegalStateException("Only Https connection allowed or set allowHttp in the HttpRequest");
            }
            httpsURLConnection = (HttpsURLConnection) connection;
        } catch (Exception e) {
            return new HttpResponse2(-998, (String) null, new j("Exception", e));
        }
        try {
            // The config's url field is what supplies the HTTP method.
            httpsURLConnection.setRequestMethod(httpRequestConfig.url);
            StreamUtils.setHeaders(httpRequestConfig, httpsURLConnection);
            StreamUtils.writeBody(httpRequestConfig, httpsURLConnection);
            httpsURLConnection.connect();
            int responseCode = httpsURLConnection.getResponseCode();
            // Only 200–299 counts as success, so 204 reads the body and 304 takes the error
            // branch.
            if (responseCode < 200 || responseCode >= 300) {
                return new HttpResponse2(responseCode, (String) null, new j("Http Error", StreamUtils.readFully(httpsURLConnection.getErrorStream()), responseCode));
            }
            return new HttpResponse2(responseCode, readResponse(httpsURLConnection), (j) null);
        } catch (Exception e) {
            return new HttpResponse2(-998, (String) null, new j("Exception", e));
        } finally {
            // Runs on every path once an HTTPS connection was obtained, including both early
            // returns inside this try.
            httpsURLConnection.disconnect();
        }
    }
}
