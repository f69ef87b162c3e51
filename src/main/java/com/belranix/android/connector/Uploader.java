/*
 * Sends a file or stream to a URL as a multipart/form-data POST and reports the outcome as an
 * UploadResult instead of throwing. uploadFile opens the file, picks a MIME type from its
 * extension and hands off to uploadStream. uploadStream builds the whole body in memory with
 * buildMultipartBody, posts it with a fixed length and reads the response. Form parameters come
 * first and the file part last, all separated by BOUNDARY.
 */
package com.belranix.android.connector;

import android.webkit.MimeTypeMap;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import unnamed.NetworkUtils;
import unnamed.BelranixLog2;
import unnamed.StringUtils2;

public class Uploader {

   /**
    * Separates the parts in the body and is also named in the Content-Type header, so both places
    * must use this same value.
    */
   private static final String BOUNDARY = "3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f";

   /**
    * Returns the full body as bytes: an opening boundary, one part per map entry each followed by
    * a boundary, then the file part and a closing boundary ending in "--". Map keys and values are
    * treated as strings.
    */
   private static byte[] buildMultipartBody(InputStream is, String fileName, String mimeType, Map parameters) throws IOException {
       ByteArrayOutputStream baos = new ByteArrayOutputStream(4096);
       OutputStreamWriter writer = new OutputStreamWriter(baos, "UTF-8");

       writer.write("--" + BOUNDARY + "\r\n");
       for(Object o : parameters.entrySet()) {
           Map.Entry<String, String> param = (Map.Entry<String, String>) o;
           final String key = param.getKey();
           final String value = param.getValue();
           BelranixLog2.debug("skoutcommon", "Post parameter: " + key + " = " + value);

           writer.write("Content-Disposition: form-data; name=\"" + key + "\"\r\n\r\n");
           writer.write(value);
           writer.write("\r\n");
           writer.write("--" + BOUNDARY + "\r\n");
       }

       byte[] array;
       try {
           String filePart = "Content-Disposition: form-data; name=\"Filedata\"; filename=\"" + fileName + "\"\r\n";
           String mimePart = "Content-Type: " + mimeType + "\r\n\r\n";
           writer.write(filePart);
           writer.write(mimePart);
           // Closing the writer flushes the buffered header text into baos before the raw file
           // bytes are appended, which keeps the headers ahead of the data; closing a
           // ByteArrayOutputStream has no effect, so later writes to it still work.
           writer.close();

           int n;
           byte[] reading = new byte[1024];
           // Copies the stream in 1024-byte chunks until read returns 0 or -1.
           while((n = is.read(reading)) > 0)
               baos.write(reading, 0, n);

           baos.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
       }
       catch (IOException e) {
           // A read failure becomes a RuntimeException, which uploadStream catches and reports as
           // a connection error.
           throw new RuntimeException("Picture upload failed. Unable to read the picture.");
       }
       finally {
           array = baos.toByteArray();
           NetworkUtils.closeQuietly(baos);
           System.gc();
           System.gc();
       }
       return array;
    }

   public static UploadResult uploadFile(File file, URL url, Map parameters) {
       InputStream is = null;
        try {
            is = new FileInputStream(file);
            String name = file.getName();
            // Takes the text after the last dot, so "photo.jpg" gives "jpg"; a name with no dot
            // gives the whole name, because lastIndexOf returns -1.
            String ext = name.substring(name.lastIndexOf('.') + 1);
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            // An unknown or missing extension falls back to application/octet-stream.
            if (StringUtils2.isEmpty(mime))
                mime = "application/octet-stream";

            return uploadStream(is, name, mime, url, parameters);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return new UploadResult(UploadResult.Code.RESULT_FILE_NOT_FOUND_ERROR, e.getLocalizedMessage());
        } finally {
            // The stream is closed here, after uploadStream has finished with it.
            if (is != null) try { is.close(); } catch (IOException e){}
        }
    }

    public static UploadResult uploadStream(InputStream is, String name, String mime, URL url, Map parameters) {
        BelranixLog2.debug("skoutcommon", "Uploading " + name + " (" + mime + ")");
        HttpURLConnection c = null;
        OutputStream out = null;
        try {
            c = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            c.setDoOutput(true);

            final byte[] bytes = buildMultipartBody(is, name, mime, parameters);
            c.setRequestProperty("Content-Length", String.valueOf(bytes.length));
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

            c.setRequestMethod("POST");
            c.connect();

            out = c.getOutputStream();
            out.write(bytes);
            out.flush();

            int httpResponse = c.getResponseCode();

            // For status 400 and above the body is read from the error stream, so those responses
            // are reported as a server error.
            InputStream responseStream = httpResponse >= HttpURLConnection.HTTP_BAD_REQUEST ? c.getErrorStream() : c.getInputStream();
            // getErrorStream can return null when there is no body, so an empty stream lets the
            // read loop below run the same way in every case.
            if (responseStream == null)
                responseStream = new ByteArrayInputStream(new byte[0]);
            BufferedInputStream bis = new BufferedInputStream(responseStream);
            InputStreamReader reader = new InputStreamReader(bis);
            StringBuilder in = new StringBuilder();
            char[] reading = new char[1024];
            int n;
            while ((n = reader.read(reading)) > 0)
                in.append(reading, 0, n);

            NetworkUtils.closeQuietly(bis);
            NetworkUtils.closeQuietly(reader);

            BelranixLog2.debug("skoutcommon", "Upload finished with status " + httpResponse);
            BelranixLog2.debug("skoutcommon", "Upload response: " + in.toString());

            // Only status 200 gives RESULT_OK, with the response body as the message. Any other
            // status, including other 2xx codes, gives RESULT_SERVER_ERROR with the code and
            // reason phrase, and the body is only logged.
            if (httpResponse == HttpURLConnection.HTTP_OK)
                return new UploadResult(UploadResult.Code.RESULT_OK, in.toString());
            else
                return new UploadResult(UploadResult.Code.RESULT_SERVER_ERROR, "Server response: " + httpResponse + "-" + c.getResponseMessage() + ".");
        } catch (OutOfMemoryError e) {
            return new UploadResult(UploadResult.Code.RESULT_LOW_MEMORY, "Upload failed. Memory low");
        } catch (Exception e) {
            BelranixLog2.logError("belranix", e.getMessage(), e);
            return new UploadResult(UploadResult.Code.RESULT_CONNECTION_ERROR, "Upload failed. Please check your connection.");
        } finally {
            // Runs on every path, the failure ones included, so the connection is released
            // whatever result is returned.
            NetworkUtils.closeQuietly(out);
            NetworkUtils.disconnectQuietly(c);
            System.gc();
        }
    }

    public static class UploadResult {
        private String message;
        private UploadResult.Code code;

        public enum Code {
            RESULT_OK,
            RESULT_CONNECTION_ERROR,
            RESULT_SERVER_ERROR,
            RESULT_LOW_MEMORY,
            RESULT_FILE_NOT_FOUND_ERROR,
            RESULT_IO_ERROR
        }

        public UploadResult(UploadResult.Code code, String message) {
            this.code = code;
            this.message = message;
        }

        public UploadResult.Code getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
