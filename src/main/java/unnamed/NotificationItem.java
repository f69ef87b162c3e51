package unnamed;

import android.content.Context;

import com.belranix.android.connector.User;
import com.belranix.android.connector.notifications.base.NotificationInfoStatus;
import com.belranix.android.connector.notifications.base.NotificationType;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the notifications list: what it is about (type, user, texts, preview images), when
 * it came (getDateTime, also getTimestamp) and what tapping it does (open). getStatus tells whether
 * the notification's feature is locked, unlocked or free; by default it is getInfoStatus.
 */
public interface NotificationItem {

    long getId();

    /** The id of the notification this one replaces, or -1. */
    long getOldId();

    NotificationType getType();

    NotificationInfoStatus getInfoStatus();

    default NotificationInfoStatus getStatus() {
        return getInfoStatus();
    }

    String getTitle();

    String getDescription();

    String getInAppMessage();

    String getExtraText();

    User getUser();

    long getDateTime();

    /** The time the notification was sent, in the server's milliseconds; the same as getDateTime. */
    default long getTimestamp() {
        return getDateTime();
    }

    ArrayList getImagePreviewUrls();

    default List getImageUrls() {
        return getImagePreviewUrls();
    }

    /** The items the notification covers (e.g. the users who favorited); by default the previews. */
    default List getItems() {
        return getImagePreviewUrls();
    }

    NotificationEvent getEvent();

    /** The picture the notification is about, or null. */
    default NotificationPicture getMedia() {
        return null;
    }

    /** What the notification points at, passed on as the source when it is opened. */
    default String getTargetId() {
        return String.valueOf(getId());
    }

    /** The screen name under which opening the notification is tracked. */
    default String getScreenName() {
        return "notifications_list";
    }

    void open(Context context);

    void open(Context context, String source);

    /** Called when the notification is shown in app; nothing by default. */
    default void onShown(Context context) {
    }

    /** Called when one of the notification's actions is tapped; by default it opens it. */
    default void onAction(Context context, String action) {
        open(context, action);
    }
}
