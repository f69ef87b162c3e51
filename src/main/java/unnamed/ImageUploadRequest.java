/*
 * Uploads bytes over a blocking HttpURLConnection: execute() opens the connection, streams the
 * whole array as the PUT body, checks for a 2xx status and then reads the answer into a UTF-8
 * string. Any exception or non-2xx status is logged and turned into null, and the finally block
 * closes the stream and disconnects on every path.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a picture (JPEG bytes) with a PUT to the upload URL the server handed out, and returns the
 * answer's body; null when the upload failed.
 */
public class ImageUploadRequest {

    private final String uploadUrl;
    private final byte[] data;

    public ImageUploadRequest(String uploadUrl, byte[] data) {
        this.uploadUrl = uploadUrl;
        this.data = data;
    }

    public String execute() {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(uploadUrl).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "image/jpeg");
            // Fixed-length mode sends a Content-Length equal to the array size and streams the
            // body without buffering it again; writing a different number of bytes makes the
            // request fail.
            connection.setFixedLengthStreamingMode(data.length);
            OutputStream out = connection.getOutputStream();
            out.write(data);
            out.close();
            // Sends the request and waits for the status; an error status does not throw here, so
            // the range check below decides whether the upload failed.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                AppLog.logVerbose("skoutimageupload", "upload failed: HTTP " + code);
                return null;
            }
            in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the body in 4 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } catch (Exception e) {
            AppLog.logVerbose("skoutimageupload", "upload failed: " + e.getMessage());
            return null;
        } finally {
            IoUtils.closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
