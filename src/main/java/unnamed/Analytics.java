package unnamed;

import androidx.annotation.Nullable;

import com.belranix.android.utils.datamessages.DataMessageLogger;
import com.belranix.android.utils.points_subscriptions.PointsPlan;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The funnel and promo analytics of the sign-up, log-in and points screens. Each object carries
 * the user id (when signed in) and the time; it is sent as a data message under the funnel name.
 */
public final class Analytics {

    private Analytics() {
    }

    public static JSONObject createBaseObject() {
        return DataMessageLogger.createMessage();
    }

    /** A funnel step of the given type (which login or sign-up path was taken). */
    public static JSONObject createTypeInfo(int type) {
        JSONObject json = createBaseObject();
        put(json, "type", type);
        return json;
    }

    /** A failed step: the reason, the profile sent (if any) and whether it went through Facebook (1) or not (0). */
    public static JSONObject createErrorInfo(String reason, @Nullable JSONObject profile, int facebook) {
        JSONObject json = createBaseObject();
        put(json, "reason", reason);
        put(json, "facebook", facebook);
        if (profile != null) {
            put(json, "profile", profile);
        }
        return json;
    }

    public static void sendObject(String source, JSONObject json) {
        DataMessageLogger.sendMessage(source, json.toString());
    }

    /** A promo shown or clicked: the plan offered and the promo's own analytics data. */
    public static void trackPromoEvent(String source, @Nullable PointsPlan plan, @Nullable JSONObject promoData) {
        JSONObject json = createBaseObject();
        if (plan != null) {
            put(json, "plan_id", plan.getId());
            put(json, "product_id", plan.getProductId());
            put(json, "points", plan.getPoints());
        }
        if (promoData != null) {
            for (Iterator<String> keys = promoData.keys(); keys.hasNext(); ) {
                String key = keys.next();
                put(json, key, promoData.opt(key));
            }
        }
        sendObject(source, json);
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            BelranixLog2.logError("Analytics", "could not add " + key, e);
        }
    }
}
