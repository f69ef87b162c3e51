package com.belranix.android.services;

import android.content.Context;
import android.content.Intent;

import com.belranix.android.connector.api.RestClient;
import com.belranix.android.utils.datamessages.DataMessageLogger;
import com.belranix.android.utils.login.LoginManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The data messages between the app and the server. The server queues messages for the app
 * (refresh the user, new chat messages, ...): sync fetches them and turns each into the app
 * broadcast it names ("com.belranix.android." + action). Events the app reports go the other way
 * with sendEvent.
 */
public class DataMessageService {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Fetches and handles the server's pending data messages, in the background. */
    public static void sync(Context context) {
        final Context appContext = context.getApplicationContext();
        if (!LoginManager.isLoggedIn()) {
            return;
        }
        executor.execute(() -> {
            JSONObject json = RestClient.getJson("datamessages/pending");
            JSONArray elements = json != null ? json.optJSONArray("elements") : null;
            for (int i = 0; elements != null && i < elements.length(); i++) {
                JSONObject message = elements.optJSONObject(i);
                String action = message != null ? message.optString("action", "") : "";
                if (!action.isEmpty()) {
                    Intent intent = new Intent("com.belranix.android." + action).setPackage(appContext.getPackageName());
                    JSONObject data = message.optJSONObject("data");
                    if (data != null) {
                        intent.putExtra("data", data.toString());
                    }
                    appContext.sendBroadcast(intent);
                }
            }
        });
    }

    public static void processPendingMessages(Context context) {
        sync(context);
    }

    /** Reports an app event with its details to the server. */
    public static void sendEvent(Context context, String eventName, JSONObject details) {
        final String body = details != null ? details.toString() : "{}";
        executor.execute(() -> DataMessageLogger.sendMessage(eventName, body));
    }
}
