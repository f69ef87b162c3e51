/*
 * Sends picture-upload analytics events for start, success and failure, but only when upload
 * logging is enabled in AppSettings2 or Constants.DEBUG_LOG is set. Each event name is
 * "client.android.picture.upload", then the info's event suffix, then ".start", ".success" or
 * ".fail". Each payload is the device-info JSON extended by buildLogJson with fields from the
 * UploadInfo. logError stores the exception in the info as its failure reason and then sends the
 * failure event.
 */
package unnamed;

import com.belranix.android.connector.Constants;
import com.belranix.android.connector.pictureupload.PictureUploadAtom;
import com.belranix.android.connector.pictureupload.UploadType;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureUploadLogger {
    /**
     * Adds optional fields only when present: uploadUrl when non-null, time only when startTime is
     * not -1, and bmpInfo and reason only when non-empty. time is elapsed milliseconds, so a start
     * of 1000 and a current time of 1500 give 500. uploadType falls back to the string "null". A
     * JSONException stops adding fields but still returns the partly filled object.
     */
    private static JSONObject buildLogJson(UploadInfo aInfo) {
        JSONObject json = AnalyticsMessages.createDeviceInfo();
        if (aInfo != null) {
            try {
                if (aInfo.uploadUrl != null) {
                    json.put("uploadUrl", aInfo.uploadUrl);
                }
                PictureUploadAtom atom = aInfo.atom;
                UploadType uploadType = null;
                if (atom != null) {
                    uploadType = atom.getUploadType();
                }
                json.put("uploadType", uploadType != null ? uploadType.name() : "null");
                if (aInfo.startTime != -1) {
                    json.put("time", System.currentTimeMillis() - aInfo.startTime);
                }
                json.put("bmpWidth", aInfo.bitmapWidth);
                json.put("bmpHeight", aInfo.bitmapHeight);
                // Always reported as "jpg", whatever the bitmap actually is.
                json.put("bmpType", "jpg");
                if (!StringUtils2.isEmpty(aInfo.bitmapInfo)) {
                    json.put("bmpInfo", aInfo.bitmapInfo);
                }
                if (!StringUtils2.isEmpty(aInfo.failureReason)) {
                    json.put("reason", aInfo.failureReason);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    private static boolean isLoggingEnabled() {
        return AppSettings2.getInstance().isUploadLoggingEnabled() || Constants.DEBUG_LOG;
    }

    public static void logFailure(UploadInfo uploadInfo) {
        if (isLoggingEnabled() && uploadInfo != null) {
            AnalyticsMessages.sendObject("client.android.picture.upload" + uploadInfo.getEventSuffix() + ".fail", buildLogJson(uploadInfo));
        }
    }

    /**
     * The verbose log line is written even when event logging is off. When logging is on and an
     * exception is given, uploadError must be non-null, because the reason is written into the
     * caller's object.
     */
    public static void logError(UploadInfo uploadError, Exception exception) {
        BelranixLog2.logVerbose("skoutuploadimage", "failure: " + (exception != null ? exception.getMessage() : "null exception"));
        if (isLoggingEnabled()) {
            if (exception != null) {
                // An IOException with message "timeout" gives "exception: java.io.IOException;
                // message: timeout".
                uploadError.failureReason = "exception: " + exception.getClass().getName() + "; message: " + exception.getMessage();
            }
            logFailure(uploadError);
        }
    }

    public static void logStart(UploadInfo uploadInfo) {
        if (isLoggingEnabled() && uploadInfo != null) {
            AnalyticsMessages.sendObject("client.android.picture.upload" + uploadInfo.getEventSuffix() + ".start", buildLogJson(uploadInfo));
        }
    }

    public static void logSuccess(UploadInfo uploadInfo) {
        if (isLoggingEnabled() && uploadInfo != null) {
            AnalyticsMessages.sendObject("client.android.picture.upload" + uploadInfo.getEventSuffix() + ".success", buildLogJson(uploadInfo));
        }
    }
}
