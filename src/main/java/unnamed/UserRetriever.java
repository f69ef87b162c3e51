/*
 * Fetches user profiles so that concurrent callers asking for the same user share one download.
 * getUser returns a cached full profile at once. Otherwise it starts a background task unless one
 * is already pending, registers a waiter object for the caller, and blocks on it. The finished
 * task stores the user in the cache, removes that id's waiter list and notifies each waiter, after
 * which callers read the result from the cache.
 */
package unnamed;

import com.belranix.android.connector.Constants;
import com.belranix.android.connector.User;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.utils.AsyncTask;
import com.belranix.android.utils.caches.UsersCache;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class UserRetriever {
  private static UserRetriever instance = null;
  /**
   * A key present means a download for that id is in flight; its value is a LinkedList with one
   * waiter object per blocked caller. Guarded by this object's monitor.
   */
  private HashMap pendingDownloads = new HashMap();

  private void addWaiter(long userId, Object waiter) {
    synchronized (this) {
      if (pendingDownloads.get(userId) == null) {
        pendingDownloads.put(userId, new LinkedList());
      }
      ((LinkedList) pendingDownloads.get(userId)).add(waiter);
    }
  }

  public static synchronized UserRetriever getInstance() {
    if (instance == null) instance = new UserRetriever();
    return instance;
  }

  private boolean isDownloading(long userId) {
    // Caller must hold this object's monitor, since the map itself is not synchronized.
    return pendingDownloads.containsKey(userId);
  }

  private void logDebug(String message) {
    if (Constants.DEBUG_LOG) BelranixLog2.logVerbose("skoutuserretriever", message);
  }

  private void wakeWaiters(List waiters) {
    for (Object waiter : waiters) {
      synchronized (waiter) {
        // notify requires the waiter's own monitor, hence the synchronized block.
        waiter.notify();
      }
    }
  }

  private List removeWaiters(long userId) {
    return (List) pendingDownloads.remove(userId);
  }

  public User getUser(long userId, boolean fullProfile) {
    logDebug("download: " + userId);
    User user = UsersCache.get().getUser(userId);
    if (user != null && user.isFullProfileLoaded()) {
      BelranixLog2.logVerbose("skoutuserretriever", "user already in cache: " + userId);
      return UsersCache.get().getUser(userId);
    }

    Object waiter = new Object();
    int count;
    synchronized (this) {
      // The check, task start and addWaiter share one synchronized block, so the task's removal,
      // which needs the same monitor, cannot run between them and leave this caller unregistered.
      if (!isDownloading(userId)) {
        logDebug("user not downloaded, starting download: " + userId);
        new UserDownloadTask(userId, fullProfile).execute(new Void[0]);
      } else {
        logDebug("user already being downloaded, will just add observer... " + userId);
      }
      logDebug("adding observer for user: " + userId);
      addWaiter(userId, waiter);
      // Used only to tag the log lines below.
      count = ((LinkedList) pendingDownloads.get(userId)).size();
    }

    // Holding the waiter's monitor across the re-check means the notifier cannot signal between
    // the check and wait(): either the removal is already seen here, or its notify waits for
    // wait() to release the monitor.
    synchronized (waiter) {
      try {
        boolean finished;
        synchronized (this) {
          finished = !isDownloading(userId);
        }
        if (!finished) {
          logDebug("thread " + count + " waiting");
          waiter.wait();
        }
      } catch (InterruptedException e) {
        // Restores the interrupt flag; the caller then reads the cache without waiting for the
        // download.
        Thread.currentThread().interrupt();
      }
    }
    logDebug("thread " + count + " waiting is over");

    // The task fills the cache before it wakes waiters; a download that returned null adds nothing
    // to it.
    return UsersCache.get().getUser(userId);
  }

  private class UserDownloadTask extends AsyncTask {
    protected long userId;
    boolean fullProfile;
    private boolean useCache = AppSettings2.getInstance().isCacheEnabled();

    public UserDownloadTask(long userId, boolean fullProfile) {
      this.userId = userId;
      this.fullProfile = fullProfile;
    }

    @Override
    protected Object doInBackground(Object[] args) {
      return downloadUser((Void[]) args);
    }

    protected User downloadUser(Void... args) {
      logDebug("downloading: " + userId);
      User user = DependencyRegistry.getInstance().getProfileService().getUser(userId, fullProfile);
      if (user != null) {
        // Cached before waiters are woken in onPostExecute, so they find the user there.
        UsersCache.get().addUser(user);
      }
      return user;
    }

    protected void notifyObservers(User result) {
      super.onPostExecute(result);
      List waiters;
      synchronized (UserRetriever.this) {
        // Removing the list also clears the in-progress marker, so a later getUser starts a new
        // download.
        waiters = removeWaiters(userId);
      }
      if (waiters != null) {
        logDebug("notifying observers: " + userId);
        wakeWaiters(waiters);
      }
    }

    @Override
    protected void onPostExecute(Object result) {
      notifyObservers((User) result);
    }
  }
}
