/*
 * A live notification of the WhosInterestedInMe type, built from JSON or SOAP through
 * BaseNotification2. Its status and shown text depend on WhosInterestedInMe.isLocked(). While
 * locked, the user and actor placeholders in the message are replaced with the "someone" string.
 * The notification is dismissable, has a null feature plan, and starts the intent from
 * NotificationIntents.createIntent when opened.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.flurv.android.R;
import com.belranix.android.activities.wcmo_wfm.WhosInterestedInMe;
import com.belranix.android.connector.FeaturePlan;
import com.belranix.android.connector.notifications.base.NotificationInfoStatus;
import com.belranix.android.connector.notifications.base.NotificationType;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class WhosInterestedInMeNotification extends BaseNotification2 implements DismissableNotification
{
    public WhosInterestedInMeNotification(JSONObject jsonObject)
    {
        super(jsonObject);
    }

    public WhosInterestedInMeNotification(SoapObject soapObject)
    {
        super(soapObject);
    }

    @Override
    public NotificationInfoStatus getStatus()
    {
        if (WhosInterestedInMe.isLocked())
        {
            return NotificationInfoStatus.Locked;
        }
        else
        {
            return NotificationInfoStatus.Unlocked;
        }
    }

    @Override
    public FeaturePlan getPlan() { return null; }

    @Override
        public boolean isDismissable()
    {
        return true;
    }

    @Override
    public void open(Context currentActivity) {
        // Passes an empty string as the opened_from extra when no source is given.
        openFrom(currentActivity, "");
    }

    @Override
    public void openFrom(Context currentActivity, String openedFrom)
    {
        Intent intent = NotificationIntents.createIntent(currentActivity, true);
        intent.putExtra("opened_from", openedFrom);
        currentActivity.startActivity(intent);
    }

    @Override
    public NotificationType getType()
    {
        return NotificationType.WhosInterestedInMe;
    }

    @Override
    protected String resolveText(String msg, boolean isPlural)
    {
        // When unlocked, the base class resolves the text unchanged.
        if (!WhosInterestedInMe.isLocked())
        {
            return super.resolveText(msg, isPlural);
        }

        // Messages that StringUtils2 treats as empty give an empty string without any lookup.
        if (StringUtils2.isEmpty(msg))
        {
            return "";
        }
        else
        {
            // Both placeholder spellings, {[user]} and [{actor}], are replaced so no name shows
            // while locked. isPlural is not used on this path.
            msg = msg.replace("{[user]}", AppUtils.getString(R.string.someone));
            msg = msg.replace("[{actor}]", AppUtils.getString(R.string.someone));
            return msg;
        }
    }
}
