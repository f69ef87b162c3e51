/*
 * Marks a user as blocked and removes that user's entries from the message and chat request
 * caches, then clears the chat list message cache.
 */
package unnamed;

import com.belranix.android.connector.User;
import com.belranix.android.utils.caches.BaseMessagesCache;
import com.belranix.android.utils.caches.UsersCache;

public class BlockUserHelper {
    public static void markBlocked(long userId) {
        User user = UsersCache.get().getUser(userId);
        if (user != null) {
            user.setBlocked(true);
        }
        purgeBlockedUser(userId);
    }

    public static void purgeBlockedUser(long userId) {
        AppFeatures.setFeaturesEnabled(true);
        BaseMessagesCache.getInstance().removeUserMessages(userId);
        ChatRequestsCache.getInstance().removeUserById(userId);
        // A user missing from the user cache is skipped without error, and the cache purges still
        // run.
        User user = UsersCache.get().getUser(userId);
        if (user != null) {
            user.setBlocked(true);
        }
        ChatListFragment.clearMessagesCache();
    }
}
