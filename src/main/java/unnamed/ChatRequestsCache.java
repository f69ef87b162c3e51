/*
 * Keeps one process-wide list of chat-request users, each with a last message, ordered newest
 * first. It also holds a pending counter, an initialized flag, a completion flag and the time of
 * the last change. addUser skips users without a last message or already present, then re-sorts
 * the list by last-message timestamp. removeUserById drops an entry by id, and removeUser also
 * drops that user's last message from BaseMessagesCache. Adding, removing, searching by id and
 * copying lock on the list itself. clear resets everything, and addAllUsers or setInitialized
 * marks the cache ready again.
 */
package unnamed;

import com.belranix.android.connector.User;
import com.belranix.android.utils.caches.BaseMessagesCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChatRequestsCache implements ItemStore {

    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static ChatRequestsCache instance = null;
    private final ArrayList requests = new ArrayList();
    private boolean initialized = false;
    private boolean complete = false;
    /**
     * Goes up through incrementCount or addUser with its flag set, goes down on each successful
     * removal without dropping below zero, and goes back to 0 in clear.
     */
    private int pendingCount;
    /**
     * Set to 0 by clear and to the current time in milliseconds after each successful add or
     * removal.
     */
    private long lastUpdateTime = 0L;

    /**
     * Lowers the count by one but never below zero: 3 becomes 2, while 1, 0 or a negative value
     * all become 0.
     */
    private void decrementCount() {
        int i = this.pendingCount;
        if (i > 1) {
            this.pendingCount = i - 1;
        } else {
            this.pendingCount = 0;
        }
    }

    /**
     * Synchronized so that two first callers cannot each build their own instance.
     */
    public static synchronized ChatRequestsCache getInstance() {
        if (instance == null) {
            instance = new ChatRequestsCache();
        }
        return instance;
    }

    /**
     * Linear scan under the list lock that returns the first user with the id, or null; any later
     * entry with the same id is never reached.
     */
    private User findUserById(long userId) {
        synchronized (this.requests) {
            for (int i = 0; i < this.requests.size(); i++) {
                final User user = (User) this.requests.get(i);
                if (user.getId() == userId) {
                    return user;
                }
            }
            return null;
        }
    }

    private void updateTimestamp() {
        this.lastUpdateTime = System.currentTimeMillis();
    }

    @Override
    public void clear() {
        // Resets the flags, counter, list and timestamp together under the list lock, so an add or
        // removal cannot interleave with a half-reset cache.
        synchronized (this.requests) {
            this.initialized = false;
            setPendingCount(0);
            this.requests.clear();
            this.lastUpdateTime = 0L;
            this.complete = false;
        }
    }

    @Override
    public int findIndex(long userId) {
        synchronized (this.requests) {
            for (int i = 0; i < this.requests.size(); i++) {
                if (userId == ((User) this.requests.get(i)).getId()) {
                    return i;
                }
            }
            return -1;
        }
    }

    @Override
    public long getLastUpdated() {
        return this.lastUpdateTime;
    }

    /**
     * Marks the cache initialized before adding anything. Each user goes through addUser with the
     * counter left untouched, so users without a last message and users already present are
     * skipped.
     */
    public void addAllUsers(List list) {
        this.initialized = true;
        for (User user : (List<User>) list) {
            addUser(user, false);
        }
    }

    /**
     * The flag only decides whether the pending count goes up; the change time is refreshed on
     * every add that succeeds.
     */
    public void addUser(User user, boolean shouldUpdateTimestamp) {
        // Users without a last message are rejected because the comparator reads each user's
        // last-message timestamp.
        if (user == null || user.getLastMessage() == null) {
            return;
        }
        synchronized (this.requests) {
            // Checked under the lock: the screens and the poll add the same page from two threads.
            if (this.requests.contains(user)) {
                return;
            }
            this.requests.add(user);
            updateTimestamp();
            // Re-sorts the whole list after each insert, so a user whose last message is older
            // than the others ends up behind them.
            Collections.sort(this.requests, new LastMessageComparator());
            if (shouldUpdateTimestamp) {
                incrementCount();
            }
        }
    }

    public boolean containsUserId(long userId) {
        return findIndex(userId) > -1;
    }

    public boolean containsUser(User user) {
        return this.requests.contains(user);
    }

    @Override
    public List getAll() {
        return getUsersCopy();
    }

    public boolean isFinished() {
        return this.complete;
    }

    @Override
    public boolean isEmpty() {
        return this.requests.isEmpty();
    }

    @Override
    public boolean isInitialized() {
        return this.initialized;
    }

    public List getUsersCopy() {
        synchronized (this.requests) {
            return new ArrayList(this.requests);
        }
    }

    /**
     * Because the list is sorted newest first, its last element holds the oldest last message.
     * That message's id is returned, or 0 when the list is empty or the entry has no last message.
     */
    public long getLastMessageId() {
        User user;
        long userId = 0;
        synchronized (this.requests) {
            if (this.requests.size() > 0) {
                ArrayList arrayList = this.requests;
                user = (User) arrayList.get(arrayList.size() - 1);
                if (user != null && user.getLastMessage() != null) {
                    AppLog.debug("chatrequests", "getUserIdForLastUser " + user.getFirstName());
                    userId = user.getLastMessage().getId();
                }
            }
        }
        return userId;
    }

    public int getRequestCount() {
        AppLog.debug("chatrequests", "requestsCacheSize = " + this.requests.size());
        return this.requests.size();
    }

    public int getPendingCount() {
        return this.pendingCount;
    }

    public void incrementCount() {
        this.pendingCount++;
    }

    public void markComplete() {
        this.complete = true;
    }

    /**
     * Looks the user up before removing it so that its last message can still be passed to
     * BaseMessagesCache. The change notification is sent even when no user matched.
     */
    public void removeUser(long userId, boolean deleteOnFirestore) {
        User user = findUserById(userId);
        removeUserById(userId);
        if (user != null && user.getLastMessage() != null) {
            BaseMessagesCache.getInstance().removeMessage(user.getLastMessage(), deleteOnFirestore, 7);
        }
        BaseMessagesCache.getInstance().notifyCacheChanged();
    }

    /**
     * Removes only the first entry with the id; the count and change time are updated only when a
     * match is found.
     */
    public void removeUserById(long userId) {
        synchronized (this.requests) {
            for (int i = 0; i < this.requests.size(); i++) {
                if (userId == ((User) this.requests.get(i)).getId()) {
                    this.requests.remove(i);
                    decrementCount();
                    updateTimestamp();
                    break;
                }
            }
        }
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    /**
     * Used by addUser to sort the list; it reads the last message of both users, which addUser has
     * already checked is present.
     */
    public class LastMessageComparator implements Comparator {
        public int compareTimestamps(User u1, User u2) {
            // Gives descending order, so a later timestamp sorts first. Equal timestamps give 0.
            if (u1.getLastMessage().getTimestamp() == u2.getLastMessage().getTimestamp()) {
                return 0;
            }
            return u1.getLastMessage().getTimestamp() < u2.getLastMessage().getTimestamp() ? 1 : -1;
        }

        @Override
        public int compare(Object obj1, Object obj2) {
            return compareTimestamps((User) obj1, (User) obj2);
        }
    }
}
