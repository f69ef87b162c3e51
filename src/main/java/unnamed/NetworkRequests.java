/*
 * Runs HTTP requests described by HttpRequestData and turns each outcome into a RequestResult
 * holding a status code plus a body or an error of type t. openConnection builds the URL with
 * encoded query parameters and sets timeouts. executeSync then requires HTTPS, applies the method,
 * headers and body, and reads the body on 2xx or the error stream otherwise. downloadToFile
 * streams a 200 response into a file with progress callbacks, and executeAsync runs executeSync on
 * TaskExecutor and reports to a LoadCallback. Caught exceptions become code 702 for requests and
 * 701 for downloads.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import io.adjoe.core.net.t;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

public abstract class NetworkRequests {
    public static RequestResult executeSync(HttpRequestData request) {
        HttpsURLConnection connection = null;

        try {
            URLConnection conn = openConnection(request);

            // A plain http URL yields a non-HTTPS connection and is rejected here. The catch below
            // reports this as code 702.
            if (!(conn instanceof HttpsURLConnection)) {
                throw new IllegalStateException(
                        "Only Https connection allowed or set allowHttp in the HttpRequest");
            }

            connection = (HttpsURLConnection) conn;

            connection.setRequestMethod(request.method);
            NetworkUtils.applyHeaders(request, connection);
            NetworkUtils.applyBody(request, connection);

            connection.connect();

            int responseCode = connection.getResponseCode();

            // Only 200 to 299 counts as success. A 204 still goes through readResponseBody, while
            // a 304 takes the error branch.
            boolean isSuccess = responseCode >= 200 && responseCode < 300;

            RequestResult response;
            if (isSuccess) {
                String body = readResponseBody(connection);
                response = new RequestResult(responseCode, body, null);
            } else {
                // For a non-2xx status, the text read from the error stream becomes the detail of
                // t.
                t error =
                        new t(
                                "Http Error",
                                NetworkUtils.readStream(connection.getErrorStream()),
                                responseCode);
                response = new RequestResult(responseCode, null, error);
            }

            return response;
        } catch (Exception e) {
            // Any exception lands here, including the HTTPS check and the code-700 URL failure
            // from openConnection, and becomes code 702 with no body.
            RequestResult response =
                    new RequestResult(
                            702,
                            null,
                            new t("HTTP request failed", e, 702));
            return response;
        } finally {
            // Runs on every path, so the connection is released only after the response has been
            // read.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static RequestResult downloadToFile(HttpRequestData request, String destinationDir, String fileName, ProgressListener listener) {
        HttpsURLConnection connection = null;
        InputStream input = null;
        FileOutputStream output = null;
        try {
            URLConnection conn = openConnection(request);
            // There is no HTTPS check here. For a plain http URL this cast throws, and the catch
            // turns that into code 701.
            connection = (HttpsURLConnection) conn;
            NetworkUtils.applyHeaders(request, connection);
            // Cuts the connect timeout to 1 second, overriding the 60 seconds set by
            // openConnection. The read timeout stays at 60 seconds.
            connection.setConnectTimeout(1000);
            NetworkUtils.applyBody(request, connection);
            connection.connect();

            int statusCode = connection.getResponseCode();
            // Only exactly 200 is accepted. Any other status, for example 206, returns the error
            // stream without creating the file.
            if (statusCode != HttpURLConnection.HTTP_OK) {
                return new RequestResult(statusCode, null, new t("Http Error", NetworkUtils.readStream(connection.getErrorStream()), statusCode));
            }

            File dir = new File(destinationDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File outFile = new File(dir, fileName);
            output = new FileOutputStream(outFile);
            input = connection.getInputStream();

            byte[] buffer = new byte[32 * 1024];
            int bytesRead;
            int totalBytesRead = 0;
            // getContentLength returns -1 when the length is unknown, so listeners may receive a
            // total of -1.
            int totalBytes = connection.getContentLength();

            // Copies in 32 KiB chunks and reports the running byte count after each write.
            while ((bytesRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
                totalBytesRead += bytesRead;
                if (listener != null) {
                    listener.onProgress(totalBytesRead, totalBytes);
                }
            }

            // The closing call is skipped when nothing was read. When the length is unknown, it
            // reports -1 of -1.
            if (listener != null && totalBytesRead > 0) {
                listener.onProgress(totalBytes, totalBytes); // 确保最终进度为100%
            }
            output.flush();
            return new RequestResult(statusCode, null, null);
        } catch (Exception e) {
            return new RequestResult(701, null, new t("Unable To Download a request", e, 701));
        } finally {
            // Streams are closed and the connection dropped on every path, including the early
            // return for a non-200 status.
            NetworkUtils.closeQuietly(input);
            NetworkUtils.closeQuietly(output);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }


    private static String readResponseBody(HttpURLConnection connection) throws IOException {
        String encoding = connection.getContentEncoding();
        // Only an exact "gzip" Content-Encoding is unwrapped. Any other encoding is read as-is.
        boolean isGzipEncoded = "gzip".equals(encoding);

        if (isGzipEncoded) {
            return NetworkUtils.readStream(new GZIPInputStream(connection.getInputStream()));
        } else {
            return NetworkUtils.readStream(connection.getInputStream());
        }
    }


    private static URLConnection openConnection(HttpRequestData httpRequest) throws t, IOException {
        // The prefix test accepts both http and https. Anything else throws t with code 700 before
        // a connection is opened.
        if (!httpRequest.url.startsWith("http")) {
            throw new t(
                    "There is no HOST for the provided url: " +
                            httpRequest.url,
                    700);
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(httpRequest.url);
        // Appends parameters in the map's iteration order: the first gets "?" and later ones "&".
        // Values are URL-encoded but keys are not, so {q: "a b"} appends ?q=a+b.
        if (httpRequest.params != null && !httpRequest.params.isEmpty()) {
            int index = 0;
            for (Map.Entry<String, String> entry : httpRequest.params.entrySet()) {
                try {
                    if (index == 0) {
                        urlBuilder.append("?");
                    } else {
                        urlBuilder.append("&");
                    }
                    urlBuilder.append(
                            String.format(
                                    "%s=%s",
                                    entry.getKey(),
                                    URLEncoder.encode(entry.getValue(), "UTF-8")));
                    // index advances only after a pair is appended, so a pair that fails to encode
                    // does not change the next separator.
                    ++index;
                } catch (UnsupportedEncodingException e) {
                    Log.e("AdjoeNetwork", "Unable to encode params");
                }
            }
        }
        java.net.URL url = new URL(urlBuilder.toString());
        // Wraps the connection for Firebase Performance monitoring before the timeouts are set.
        URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        connection.setConnectTimeout(60000);
        connection.setReadTimeout(60000);
        connection.setDoInput(true);
        // Cache use follows the request's enabled flag.
        connection.setUseCaches(httpRequest.enabled);
        return connection;
    }

    public static void executeAsync(
            HttpRequestData request,
            LoadCallback callback) {
        try {
            TaskExecutor executor = TaskExecutor.getInstance();
            // Returns at once while the request runs on TaskExecutor. HTTP failures still arrive
            // through onLoaded, because executeSync returns a RequestResult instead of throwing.
            executor.submitCallable(
                    () -> executeOnWorker(request),
                    new ResultListener<RequestResult>() {
                        @Override
                        public final void onSuccess(RequestResult response) {
                            if (callback != null) {
                                callback.onLoaded(response);
                            }
                        }

                        @Override
                        public final void onError(Exception e) {
                            if (callback != null) {
                                callback.onError(e);
                            }
                        }
                    });
            return;
        } catch (Exception e) {
            // If submitting the task fails, the error is passed on synchronously on the caller's
            // thread.
            callback.onError(e);
            return;
        }
    }

    private static RequestResult executeOnWorker(HttpRequestData request) {
        return executeSync(request);
    }
}
