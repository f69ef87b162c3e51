package unnamed;

import android.content.Context;

import com.belranix.android.utils.datamessages.DataMessageLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The tracker of the app's screen and button events. Each event becomes a data message
 * "analytics.&lt;event&gt;" to the server with the event name, the given key/value pairs and the
 * signed-in user's id; events marked so also carry the user properties set here.
 */
public final class CacheHolder {

    private static final CacheHolder INSTANCE = new CacheHolder();

    private final Map<String, Object> userProperties = new LinkedHashMap<>();
    private long userId;

    private CacheHolder() {
    }

    public static CacheHolder getInstance() {
        return INSTANCE;
    }

    public static CacheHolder getTracker() {
        return INSTANCE;
    }

    /** Tracks an event with key/value pairs given one after the other. */
    public void trackEvent(String name, String... keyValues) {
        send(name, false, keyValues);
    }

    /** Tracks an event; with withUserProperties the user properties are added to it. */
    public void trackEvent(String name, boolean withUserProperties, String... keyValues) {
        send(name, withUserProperties, keyValues);
    }

    public void logEvent(String name, String... keyValues) {
        send(name, false, keyValues);
    }

    public synchronized void setUserId(long userId) {
        this.userId = userId;
    }

    public synchronized void setUserProperty(String name, Object value) {
        userProperties.put(name, value);
    }

    /** Tracks the completed sign-up of the signed-in user with every tracker of the app. */
    public void trackSignup(Context context) {
        long id;
        synchronized (this) {
            id = userId;
        }
        AnalyticsEventDispatcher.getInstance().onSignUp(id);
        send("Sign Up", true);
    }

    /** Forgets the user id and properties, on logout. */
    public synchronized void clear() {
        userId = 0;
        userProperties.clear();
    }

    private void send(String name, boolean withUserProperties, String... keyValues) {
        JSONObject message = DataMessageLogger.createMessage();
        try {
            message.put("event", name);
            synchronized (this) {
                if (userId > 0 && !message.has("userid")) {
                    message.put("userid", userId);
                }
                if (withUserProperties) {
                    for (Map.Entry<String, Object> property : userProperties.entrySet()) {
                        message.put(property.getKey(), property.getValue());
                    }
                }
            }
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                message.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            BelranixLog2.logError("CacheHolder", "could not build event " + name, e);
            return;
        }
        DataMessageLogger.sendMessage("analytics." + name.toLowerCase(Locale.US).replace(' ', '_'), message.toString());
    }
}
