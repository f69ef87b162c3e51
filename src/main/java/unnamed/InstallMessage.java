package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data message sent when the app is installed or launched: the launch info of
 * AnalyticsMessages (app, device, locale and device ids, with the stored ad referrer), and, for a
 * referred install, the ad referrer and the referrer parameters it came with.
 */
public class InstallMessage {

    private final String adRef;
    private final String referrer;

    public InstallMessage() {
        this(null, null);
    }

    public InstallMessage(String adRef, String referrer) {
        this.adRef = adRef;
        this.referrer = referrer;
    }

    public String toJson() {
        JSONObject data = AnalyticsMessages.createLaunchInfo();
        try {
            if (adRef != null) {
                data.put("adref", adRef);
            }
            if (referrer != null) {
                data.put("referrer", referrer);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }
}
