package unnamed;

import com.belranix.android.utils.AsyncTask;
import com.belranix.android.utils.caches.BaseMessagesCache;

/**
 * Reads a chat's stored history (the local chat database) into the messages cache in the
 * background, then calls onLoaded on the main thread. Its parameters are the other user's id and
 * the id of the last message known; the whole stored conversation is read.
 */
public class AsyncLoadTask extends AsyncTask<Long, Void, Void> {

    @Override
    protected Void doInBackground(Long... params) {
        long userId = params[0];
        BaseMessagesCache.getInstance().getMessages(userId);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        onLoaded();
    }

    /** The history is in the cache. */
    protected void onLoaded() {
    }
}
