package com.belranix.android.activities.points;

import android.content.Context;
import android.content.SharedPreferences;

import com.belranix.android.connector.serverconfiguration.ServerConfiguration;
import com.belranix.android.utils.points_subscriptions.PointsPlan;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The points plans last fetched, and the promotion among them: a plan offered at a discounted
 * price. A promotion runs for the server's promotion length from the moment the user first saw
 * it; whether it was shown and clicked is kept with it.
 */
public final class PointsManager {

    static final String PREFS = "points_promo";
    static final String KEY_PROMO_ID = "promo_plan_id";
    static final String KEY_PROMO_START = "promo_start";
    static final String KEY_PROMO_CLICKED = "promo_clicked";
    static final String CONFIG_PROMO_HOURS = "PointsPromoDurationHours";
    static final int DEFAULT_PROMO_HOURS = 24;

    private static PointsManager instance;

    private final List<PointsPlan> plans = new ArrayList<>();

    public static synchronized PointsManager getInstance() {
        if (instance == null) {
            instance = new PointsManager();
        }
        return instance;
    }

    public synchronized void setPlans(List<PointsPlan> fetched) {
        plans.clear();
        plans.addAll(fetched);
    }

    /** The discounted plan, while its promotion runs; null when there is none. */
    public synchronized PointsPlan getPromoPlan(Context context) {
        for (PointsPlan plan : plans) {
            double discounted = plan.getDiscountedPrice();
            if (discounted > 0 && discounted < plan.getPrice()) {
                SharedPreferences prefs = prefs(context);
                if (!plan.getProductId().equals(prefs.getString(KEY_PROMO_ID, null))) {
                    prefs.edit()
                            .putString(KEY_PROMO_ID, plan.getProductId())
                            .putLong(KEY_PROMO_START, System.currentTimeMillis())
                            .putBoolean(KEY_PROMO_CLICKED, false)
                            .apply();
                }
                return getPromoHoursLeft(context) > 0 ? plan : null;
            }
        }
        return null;
    }

    /** The whole hours left of the running promotion (rounded up), 0 when none runs. */
    public int getPromoHoursLeft(Context context) {
        SharedPreferences prefs = prefs(context);
        long start = prefs.getLong(KEY_PROMO_START, 0);
        if (start == 0) {
            return 0;
        }
        int hours = ServerConfiguration.getInstance().getInt(CONFIG_PROMO_HOURS, DEFAULT_PROMO_HOURS);
        long left = start + TimeUnit.HOURS.toMillis(hours) - System.currentTimeMillis();
        return left <= 0 ? 0 : (int) ((left + TimeUnit.HOURS.toMillis(1) - 1) / TimeUnit.HOURS.toMillis(1));
    }

    public void setPromoClicked(boolean clicked) {
        // the context of a running promotion is the app's
        prefs(com.belranix.android.base.BelranixApp.getAppContext()).edit().putBoolean(KEY_PROMO_CLICKED, clicked).apply();
    }

    /** The promotion's state for the analytics events: its plan, the hours left, whether it was clicked. */
    public JSONObject getPromoAnalyticsData(Context context) {
        SharedPreferences prefs = prefs(context);
        JSONObject data = new JSONObject();
        try {
            data.put("product_id", prefs.getString(KEY_PROMO_ID, ""));
            data.put("hours_left", getPromoHoursLeft(context));
            data.put("clicked", prefs.getBoolean(KEY_PROMO_CLICKED, false));
        } catch (JSONException e) {
            return data;
        }
        return data;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
