package unnamed;

import android.content.Context;

import com.belranix.android.connector.FeaturePlan;
import com.belranix.android.connector.notifications.base.NotificationType;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * A notification of one fixed type (the subclasses name it in getType) that can be unlocked with
 * points: getFeature is the feature to buy, performAction with getActionData opens the
 * notification once it is unlocked. Subclasses that open something else than the base's link or
 * profile override open, openFrom, openPictureComments or openLamScreen.
 */
public abstract class BaseNotification2 extends BaseNotification implements DismissableNotification {

    public BaseNotification2(SoapObject soapNotification) {
        super(soapNotification);
    }

    public BaseNotification2(JSONObject notificationObject) {
        super(notificationObject);
    }

    /** The feature plan shown with the notification; by default the unlock feature. */
    public FeaturePlan getFeaturePlan() {
        return getUnlockInfo();
    }

    /** The plan the notification belongs to; by default its feature plan. */
    public FeaturePlan getPlan() {
        return getFeaturePlan();
    }

    /** The feature unlocked by spending points on the notification. */
    public FeaturePlan getFeature() {
        return getUnlockInfo();
    }

    /** What performAction gets after an unlock: the notification's target. */
    public String getActionData() {
        return getTargetId();
    }

    /** Opens the notification after its feature was unlocked. */
    public void performAction(Context context, String actionData) {
        openFrom(context, actionData);
    }

    /** Opens the notification, recording where it was opened from. */
    public void openFrom(Context context, String openedFrom) {
        open(context);
    }

    @Override
    public void open(Context context, String source) {
        openFrom(context, source);
    }

    /**
     * Opens the notification: a comment on a picture opens the picture's comments, a look-at-me
     * ranking notification the look-at-me screen, anything else the base's link or profile.
     */
    @Override
    public void open(Context context) {
        NotificationType type = getType();
        if (type == NotificationType.CommentOnPicture) {
            openPictureComments(context);
        } else if (type == NotificationType.FallingInRankingLAM || type == NotificationType.LookAtMeExpired) {
            openLamScreen(context);
        } else {
            super.open(context);
        }
    }

    /** The picture the notification is about, or null. */
    public NotificationPicture getPictureInfo() {
        return getMedia();
    }

    /** Opens the comments of the notification's picture; nothing by default. */
    public void openPictureComments(Context context) {
    }

    /** Opens the look-at-me screen; nothing by default. */
    public void openLamScreen(Context context) {
    }

    @Override
    public boolean isDismissable() {
        return true;
    }
}
