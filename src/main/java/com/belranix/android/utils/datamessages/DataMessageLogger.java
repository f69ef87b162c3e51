package com.belranix.android.utils.datamessages;

import com.belranix.android.services.UserService;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsMessages;

/**
 * Builds and sends data messages (the app's own event records) to the server.
 */
public class DataMessageLogger {

    /**
     * A message body with the sender's user id (when logged in) and the time in epoch ms.
     */
    public static JSONObject createMessage() {
        JSONObject data = new JSONObject();
        try {
            if (UserService.getUserId() > 0) {
                data.put("userid", UserService.getUserId());
            }
            data.put("datetime", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static void sendMessage(String source, String message) {
        AnalyticsMessages.sendMessage(source, message);
    }

    /** Records that the app came to the foreground. */
    public static void onAppOpen() {
        sendMessage("app.open.android", createMessage().toString());
    }
}
