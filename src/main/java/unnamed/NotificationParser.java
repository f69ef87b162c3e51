package unnamed;

import com.belranix.android.connector.notifications.base.NotificationType;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Builds notifications from the server's SOAP or JSON objects: the types with a class of their own
 * get it, every other type a GenericNotification.
 */
public final class NotificationParser {

    private NotificationParser() {
    }

    /** The type with the given id, or null when there is none. */
    public static NotificationType typeOf(int id) {
        for (NotificationType type : NotificationType.values()) {
            if (type.getId() == id) {
                return type;
            }
        }
        return null;
    }

    /** The notification in the SOAP object (its type in "messageType"), or null for a null object. */
    public static NotificationItem parse(SoapObject soap) {
        if (soap == null) {
            return null;
        }
        NotificationType type = typeOf(NetworkUtils.getInt(soap, "messageType", -1));
        if (type == null) {
            return new GenericNotification(soap);
        }
        switch (type) {
            case Favorited:
                return new FavoritedNotification(soap);
            case CommentOnPicture:
                return new CommentOnPictureNotification(soap);
            case FallingInRankingLAM:
                return new FallingInRankingLamNotification(soap);
            case LookAtMeLiveCity:
            case LookAtMeLiveState:
            case LookAtMeLiveCountry:
            case LookAtMeLiveWorld:
                return new LookAtMeLiveCityNotification(soap);
            case WhosInterestedInMe:
                return new WhosInterestedInMeNotification(soap);
            default:
                return new GenericNotification(soap);
        }
    }

    /** The notification in the JSON object (its type in "type"), or null for a null object. */
    public static NotificationItem parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        NotificationType type = typeOf(json.optInt("type", -1));
        if (type == null) {
            return new GenericNotification(json);
        }
        switch (type) {
            case Favorited:
                return new FavoritedNotification(json);
            case CommentOnPicture:
                return new CommentOnPictureNotification(json);
            case FallingInRankingLAM:
                return new FallingInRankingLamNotification(json);
            case LookAtMeLiveCity:
            case LookAtMeLiveState:
            case LookAtMeLiveCountry:
            case LookAtMeLiveWorld:
                return new LookAtMeLiveCityNotification(json);
            case WhosInterestedInMe:
                return new WhosInterestedInMeNotification(json);
            default:
                return new GenericNotification(json);
        }
    }
}
