/*
 * Callback notified with the User chosen in a selection.
 */
package unnamed;

import com.belranix.android.connector.User;

public interface UserSelectionCallback {
    void onUserSelected(User user);
}
