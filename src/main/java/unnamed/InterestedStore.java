package unnamed;

import com.belranix.android.connector.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The users the Interested game offers next, in the order they came from the server, each user at
 * most once. Once the server sends no more, the store has reached its end.
 */
public final class InterestedStore {

    private static final InterestedStore INSTANCE = new InterestedStore();

    private final List<User> users = new ArrayList<>();

    private boolean reachedEnd;

    private InterestedStore() {
    }

    public static InterestedStore getInstance() {
        return INSTANCE;
    }

    /** Adds the users not yet held; an empty page means the server has no more. */
    public synchronized void addUsers(List<User> page) {
        if (page.isEmpty()) {
            reachedEnd = true;
            return;
        }
        for (User user : page) {
            if (!contains(user.getId())) {
                users.add(user);
            }
        }
    }

    public synchronized boolean contains(long userId) {
        for (User user : users) {
            if (user.getId() == userId) {
                return true;
            }
        }
        return false;
    }

    public synchronized void remove(long userId) {
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).getId() == userId) {
                users.remove(i);
                return;
            }
        }
    }

    /** A copy of the users held. */
    public synchronized List<User> getAll() {
        return new ArrayList<>(users);
    }

    public synchronized boolean hasReachedEnd() {
        return reachedEnd;
    }

    public synchronized int getCount() {
        return users.size();
    }

    /** The user at the position, or null outside the store. */
    public synchronized User getUserAt(int position) {
        return position >= 0 && position < users.size() ? users.get(position) : null;
    }
}
