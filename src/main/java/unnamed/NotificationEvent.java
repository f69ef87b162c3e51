package unnamed;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * What a notification points at: the event's type, its id and the data (a payload string, often a
 * url or a user id) that opening it uses. Missing fields are -1 or "".
 */
public class NotificationEvent {

    private int type = -1;
    private long id = -1L;
    private String action = "";
    private String data = "";

    public NotificationEvent(SoapObject soap) {
        if (soap != null) {
            type = NetworkUtils.getInt(soap, "type", -1);
            id = NetworkUtils.getLong(soap, "id", -1L);
            action = NetworkUtils.getStringOrDefault(soap, "action", "");
            data = NetworkUtils.getStringOrDefault(soap, "data", "");
        }
    }

    public NotificationEvent(JSONObject json) {
        if (json != null) {
            type = json.optInt("type", -1);
            id = json.optLong("id", -1L);
            action = json.optString("action", "");
            data = json.optString("data", "");
        }
    }

    public int getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public String getAction() {
        return action;
    }

    public String getData() {
        return data;
    }
}
