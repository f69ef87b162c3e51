/*
 * Records premium-upsell analytics. Each public method names an event and sends it twice: once as
 * a JSON object through AnalyticsMessages and once through CacheHolder.logEvent. Both carry the
 * intent's opened_from extra and, for button events, the button name. Unlocking also sets a
 * premium user property.
 */
package unnamed;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class PremiumUpsellTracker {

    private static JSONObject buildPropertiesWithButton(Intent extras, String button) {
        String value = getOpenedFrom(extras);

        // Properties start from the device info object; a JSONException is only printed, and the
        // object is returned with whatever was added before it.
        JSONObject properties = AnalyticsMessages.createDeviceInfo();
        try {
            properties.put("opened_from", value);
            properties.put("button", button);
        } catch (JSONException e) {

            e.printStackTrace();
        }

        return properties;
    }

    private static JSONObject buildProperties(Intent extras) {
        String value = getOpenedFrom(extras);

        JSONObject properties = AnalyticsMessages.createDeviceInfo();
        try {
            properties.put("opened_from", value);
        } catch (JSONException e) {

            e.printStackTrace();
        }

        return properties;
    }

    private static String getOpenedFrom(Intent extras) {
        String value = "";
        // A null intent, or an extra that fails the isEmpty check, yields an empty string, so
        // opened_from is always sent.
        if (extras != null && !StringUtils2.isEmpty(extras.getStringExtra("opened_from"))) {
            value = extras.getStringExtra("opened_from");
        }
        return value;
    }

    private static void trackEvent(Intent extras, String button, String api, String tag) {
        // A null button selects both the properties and the logEvent form that have no button
        // field; trackOpened and trackIncomplete pass null.
        AnalyticsMessages.sendObject(api, button == null ? buildProperties(extras) : buildPropertiesWithButton(extras, button));

        if (button == null) {
            CacheHolder.getInstance().logEvent(tag, "opened_from", getOpenedFrom(extras));
        } else {
            CacheHolder.getInstance().logEvent(tag, "opened_from", getOpenedFrom(extras), "button", button);
        }

    }

    public static void trackButtonPressed(Intent extras, String button) {
        trackEvent(extras, button, "premium.button.pressed", "Premium Upsell - Button Pressed");
    }

    public static void trackOpened(Intent extras) {
        trackEvent(extras, null, "premium.opened", "Premium Upsell - Opened");
    }

    public static void trackUnlocked(Intent extras, String button) {
        trackEvent(extras, button, "premium.unlocked", "Premium Upsell - Unlocked");
        // The user property is set only after both events have been sent.
        CacheHolder.getInstance().setUserProperty("Premium User", true);
    }

    public static void trackIncomplete(Intent extras) {
        trackEvent(extras, null, "premium.unlocked.incomplete", "Premium Upsell - Incomplete");
    }

}
