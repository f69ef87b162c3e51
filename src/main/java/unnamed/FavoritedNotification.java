/*
 * A notification for being favorited, built from SOAP or JSON by BaseNotification. It reports
 * itself as always unlocked and dismissable and gives a fixed screen name.
 */
package unnamed;

import android.content.Context;

import com.belranix.android.connector.notifications.base.NotificationInfoStatus;
import com.belranix.android.connector.notifications.base.NotificationType;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class FavoritedNotification extends BaseNotification implements DismissableNotification {
	public FavoritedNotification(SoapObject soap) {
		super(soap);
	}

	public FavoritedNotification(JSONObject json) {
		super(json);
	}

	@Override
	public NotificationInfoStatus getStatus() {
		return NotificationInfoStatus.Unlocked;
	}
	
	@Override
	public void onShown(Context context) {
	}
	
	@Override
	public void onAction(Context context, String action) {
		// More than one item opens the user list. Zero or one item, or no list at all, opens the
		// sender's profile, passing -1 as the third argument.
		if(getItems() != null && getItems().size() > 1) {
			AppUtils.openUserList(context);
		} else {
			AppUtils.openProfile(context, fromUser.getId(), -1);
		}
	}

	@Override
	public NotificationType getType() {
		return NotificationType.Favorited;
	}
	
	@Override
	public String getScreenName() {
		return "notifications_list_wfm";
	}

	@Override
	public boolean isDismissable() {
		return true;
	}
}
