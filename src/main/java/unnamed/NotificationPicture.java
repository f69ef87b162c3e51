package unnamed;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The picture a notification is about (an approved, uploaded or commented picture): its id and
 * url.
 */
public class NotificationPicture {

    private final long id;
    private final String url;

    public NotificationPicture(long id, String url) {
        this.id = id;
        this.url = url;
    }

    /** The picture in the object, or null when it is null or has no url. */
    public static NotificationPicture fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        String url = json.optString("url", json.optString("image_url", ""));
        return url.isEmpty() ? null : new NotificationPicture(json.optLong("id", -1L), url);
    }

    /** The picture in the SOAP object, or null when it is null or has no url. */
    public static NotificationPicture fromSoap(SoapObject soap) {
        if (soap == null) {
            return null;
        }
        String url = NetworkUtils.getStringOrDefault(soap, "url", "");
        return url.isEmpty() ? null : new NotificationPicture(NetworkUtils.getLong(soap, "id", -1L), url);
    }

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
