package unnamed;

import com.belranix.android.connector.notifications.base.NotificationType;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * A notification of a type without a class of its own: its type is the NotificationType whose id
 * the server sent (null when none matches), and opening it uses the base's link or profile.
 */
public class GenericNotification extends BaseNotification2 {

    public GenericNotification(SoapObject soapNotification) {
        super(soapNotification);
    }

    public GenericNotification(JSONObject notificationObject) {
        super(notificationObject);
    }

    @Override
    public NotificationType getType() {
        return NotificationParser.typeOf(messageType);
    }
}
