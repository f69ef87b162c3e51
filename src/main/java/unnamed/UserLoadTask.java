package unnamed;

import com.belranix.android.connector.User;
import com.belranix.android.utils.AsyncTask;
import com.belranix.android.utils.caches.UsersCache;

/**
 * Loads a user's full profile in the background (UserRetriever: the cache, else the server; or
 * the cache only) and hands it to the callback on the main thread. Nothing is handed over when it
 * can't be loaded.
 */
public class UserLoadTask extends AsyncTask<Void, Void, User> {

    private final long userId;
    private final UserSelectionCallback callback;
    private final boolean cacheOnly;

    public UserLoadTask(long userId, UserSelectionCallback callback, boolean cacheOnly) {
        this.userId = userId;
        this.callback = callback;
        this.cacheOnly = cacheOnly;
    }

    @Override
    protected User doInBackground(Void... params) {
        return cacheOnly ? UsersCache.get().getUser(userId) : UserRetriever.getInstance().getUser(userId, true);
    }

    @Override
    protected void onPostExecute(User user) {
        if (user != null) {
            callback.onUserSelected(user);
        }
    }
}
