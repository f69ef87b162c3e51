/*
 * Notification about a comment on one of the current user's pictures. It can be dismissed, reports
 * the CommentOnPicture type with no feature plan, and opens that picture's comment thread.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.belranix.android.activities.PictureGallery;
import com.belranix.android.connector.FeaturePlan;
import com.belranix.android.connector.Picture;
import com.belranix.android.connector.User;
import com.belranix.android.connector.notifications.base.NotificationType;
import com.belranix.android.services.UserService;

import java.util.ArrayList;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import belranix.res.R;

public class CommentOnPictureNotification extends BaseNotification2 implements DismissableNotification {
	/**
	 * Both constructors hand their input straight to the base class, so the notification can be
	 * built from a SOAP object or from JSON.
	 */
	public CommentOnPictureNotification(SoapObject soapObject) {
		super(soapObject);
	}

	@Override
	public boolean isDismissable() {
		return true;
	}

	/**
	 * Does nothing without picture info. Otherwise it opens PictureGallery in COMMENTS mode on a
	 * one-picture list built from that info, with the current user as owner and named in the
	 * title.
	 */
	@Override
	public void openPictureComments(Context context) {
		if (getPictureInfo() != null) {
			Picture pic = new Picture();
			pic.setImageUrl(getPictureInfo().getUrl());
			pic.setId(getPictureInfo().getId());
			pic.setUserId(UserService.getCurrentUser().getId());

			Intent intent = new Intent(context, PictureGallery.class);

			ArrayList<Picture> pictures = new ArrayList<>();
			pictures.add(pic);

			intent.putExtra("pictures", pictures);
			intent.putExtra("PICTURE_GALLERY_MODE", PictureGallery.PictureGalleryMode.COMMENTS);
			final User currentUser = UserService.getCurrentUser();
			intent.putExtra("PICTURE_OWNER_USER_ID", currentUser.getId());
			intent.putExtra("title", context.getString(R.string.someones_picture, currentUser.getFirstName()));

			context.startActivity(intent);
		}
	}
	@Override
	public NotificationType getType() {
		return NotificationType.CommentOnPicture;
	}

	@Override
	public FeaturePlan getFeaturePlan() {
		return null;
	}

	public CommentOnPictureNotification(JSONObject json) {
		super(json);
	}
}
