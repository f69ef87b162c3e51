package unnamed;

import com.belranix.android.connector.User;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.utils.AsyncTask;

import java.util.List;

/**
 * Loads the next users of the Interested game in the background: execute(afterUserId, count) asks
 * the server for count users after the given one (-1 for the first ones), puts them into the
 * InterestedStore and hands the page to the listener on the main thread (an empty page when
 * offline or when the server has no more).
 */
public class PotentialMatchesTask extends AsyncTask<Long, Void, List<User>> {

    public interface Listener {
        void onPotentialMatches(List<User> matches);
    }

    private final Listener listener;

    public PotentialMatchesTask(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected List<User> doInBackground(Long... params) {
        List<User> page = null;
        if (NetworkUtils.isConnected()) {
            page = DependencyRegistry.getInstance().getInterestedService().getUsers(params[0], params[1].intValue());
        }
        if (page != null) {
            InterestedStore.getInstance().addUsers(page);
        }
        return page != null ? page : new java.util.ArrayList<>();
    }

    @Override
    protected void onPostExecute(List<User> matches) {
        listener.onPotentialMatches(matches);
    }
}
