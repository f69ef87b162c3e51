package unnamed;

import android.widget.ImageView;

import com.belranix.android.connector.User;
import com.belranix.android.services.UserService;

/** Shows pictures of users in image views. */
public final class UserImageLoader {

    private UserImageLoader() {
    }

    /**
     * Shows the current user's picture, in the size that {@code suffix} names (e.g. "_tn320.jpg"),
     * in {@code view} once it has loaded; with no current user or picture the view is left as is.
     */
    public static void loadCurrentUserPicture(ImageView view, String suffix) {
        User user = UserService.getCurrentUser();
        if (user == null || user.getPictureUrl() == null) {
            return;
        }
        BitmapMemoryCache.getInstance().loadBitmap(user.getPictureUrl() + suffix, (request, bitmap, fromCache, isFinal) -> {
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            }
        });
    }
}
