package unnamed;

import com.belranix.android.connector.User;

import java.util.ArrayList;

/**
 * Hands a user's pictures, as the profile's answer brought them, to a list view (the profile's
 * gallery) and tells it that they are loaded, with the position to show.
 */
public final class ProfilePicturesLoader {

    private ProfilePicturesLoader() {
    }

    public static void load(User user, ItemListView view, int selectedPosition) {
        view.setItems(new ArrayList<Object>(user.getProfilePictures()));
        view.notifyItemsChanged(true, selectedPosition);
    }
}
