/*
 * Worker thread that drains list positions from a feature's shared queue and prepares each user's
 * picture. Queue, pending-index list and lock all belong to the FeatureHolder; positions are
 * removed under that lock, and the thread waits on it while the queue is empty. A position whose
 * picture already loads triggers a UI refresh; otherwise, unless a default image or a cached size
 * exists, it is marked pending and a prefetch runs on the feature's executor, which broadcasts
 * when done.
 */
package unnamed;

import com.belranix.android.base.BelranixApp;

import android.content.Intent;

import com.belranix.android.activityfeatures.MeetPeopleActivityFeature;
import com.belranix.android.connector.User;
import com.belranix.android.utils.caches.UsersCache;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PictureDownloadThread extends Thread {

    private static String logTag = "skoutthreadpictures";

    private FeatureHolder activityFeature;
    /**
     * Shared by all instances; counts running threads for the start and end log lines.
     */
    static AtomicInteger threadCount = new AtomicInteger(0);


    public PictureDownloadThread(FeatureHolder activityFeature) {
        super("Download find flirst pictures thread");
        this.activityFeature = activityFeature;
    }

    /**
     * Reads the field into a local because run() sets it to null on exit and this runs later on
     * the UI thread.
     */
    private void notifyFeatureChanged() {
        FeatureHolder feature = activityFeature;
        if (feature != null && feature.getPictureHandler() != null) {
            feature.getPictureHandler().refresh();
        }
    }

    /**
     * Runs on the feature's executor. Only a call that still finds its index pending prefetches
     * and broadcasts; if the index was removed meanwhile, nothing is fetched.
     */
    private static void finishDownload(Object lock, List pendingIndexes, Integer index, ImageCache cache, String bigUrl, String smallUrl) {
        boolean shouldNotify = false;
        synchronized (lock) {
            if (pendingIndexes.contains(index)) {
                // index is an Integer, so List.remove(Object) drops that value rather than the
                // element at that position.
                pendingIndexes.remove(index);
                shouldNotify = true;
            }
        }

        if (shouldNotify) {
            // The small size is tried only when prefetching the large size returns false.
            if (!cache.prefetch(bigUrl)) {
                cache.prefetch(smallUrl);
            }
            BelranixApp.getInstance().sendBroadcast(new Intent("com.belranix.android.PICTURE_DOWNLOADED"));
        }
    }

    /**
     * Posts a refresh while the activity is alive, or tells the feature it is finishing.
     */
    private void waitForActivity() throws InterruptedException {
        if (!((MeetPeopleActivityFeature) activityFeature).getActivity().isFinishing()) {
            ((MeetPeopleActivityFeature) activityFeature).getActivity().runOnUiThread(() -> notifyFeatureChanged());
        } else {
            ((MeetPeopleActivityFeature) activityFeature).onActivityFinishing();
        }
        // A thread joining itself cannot end during the wait, so this pauses for 10 ms and can be
        // interrupted.
        Thread.currentThread().join(10L);
    }

    /**
     * Positions outside the current user-id list are ignored.
     */
    public void downloadPicture(int position) throws InterruptedException {
        ImageCache cache = ImageCache.peekInstance();

        // just a safety check...
        FeatureHolder feature = activityFeature;
        if (feature != null) {
            if (position < feature.getUserIds().size() && position >= 0) {
                User user = null;
                try {
                    // Lookup failures are logged and the position is skipped.
                    user = UsersCache.get().getUser(activityFeature.getUserIds().get(position));
                } catch (IndexOutOfBoundsException | NullPointerException e) {
                    BelranixLog2.logError("belranix", e.getMessage(), e);
                    return;
                }

                // picture already available: refresh the UI and pause briefly
                if (user != null && !ImageUtils.needsPictureDownload(user)) {
                    if (ImageUtils.loadUserPicture(user, false) != null) {
                        waitForActivity();
                    } else {
                        String url = user.getPictureUrl();
                        // Suffixes depend on whether wifi is available, so the two URLs differ
                        // between networks.
                        boolean wifi = NetworkUtils.isWifiAvailable();
                        String suffix1 = ImageDefaults.getLargeThumbSuffix(wifi);
                        String suffix2 = ImageDefaults.getMediumThumbSuffix(wifi);

                        String bigUrl = url + suffix1;
                        String smallUrl = url + suffix2;
                        // A download is queued only when the URL has no default resource and
                        // neither size is cached yet.
                        if (ImageDefaults.getDefaultResource(url, "_tn248.jpg") == null
                                && !cache.isCached(bigUrl) && !cache.isCached(smallUrl)) {

                            final Integer finalPosition = position;
                            // Marked pending before the task is submitted, so finishDownload finds
                            // the index.
                            synchronized (activityFeature.getLock()) {
                                activityFeature.getPendingIndexes().add(finalPosition);
                            }
                            Object lock = activityFeature.getLock();
                            List pendingIndexes = activityFeature.getPendingIndexes();
                            Runnable command = () ->
                                    finishDownload(lock,
                                            pendingIndexes,
                                            finalPosition,
                                            cache,
                                            bigUrl,
                                            smallUrl);

                            activityFeature.getExecutor().execute(command);
                        }
                    }
                }
            }
        }
    }

    /**
     * Checked once per outer pass; a thread blocked in wait sees it only after being notified or
     * interrupted.
     */
    public boolean stopped = false;

    @Override
    public void run() {
        try {
            BelranixLog2.logVerbose(logTag, "download thread start " + threadCount.addAndGet(1));
            while (!stopped && !stopped) {
                boolean isEmpty = activityFeature.getQueue().isEmpty();

                while (!isEmpty) {
                    BelranixLog2.logVerbose("skoutfindflirts", "starting to download images in thread: " + activityFeature.getQueue().size());

                    int position;
                    // Taking the head under the lock keeps it from racing other users of the
                    // queue; -1 means nothing was taken.
                    synchronized (activityFeature.getLock()) {
                        if (activityFeature.getQueue().isEmpty() || activityFeature.getQueue() == null) {
                            position = -1;
                        } else {
                            position = activityFeature.getQueue().get(0);
                            activityFeature.getQueue().remove(0);
                            activityFeature.getQueue().isEmpty();
                        }
                        isEmpty = activityFeature.getQueue().isEmpty();
                    }

                    // The download runs outside the lock so the queue stays usable meanwhile.
                    if (position >= 0) {
                        downloadPicture(position);
                    }
                }

                // Rechecked under the lock so an item added after the inner loop ended is handled
                // instead of waited past.
                synchronized (activityFeature.getLock()) {
                    if (activityFeature.getQueue().isEmpty()) {
                        activityFeature.getLock().wait();
                    }
                }
            }
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        } finally {
            BelranixLog2.logVerbose(logTag, "download thread end " + threadCount.decrementAndGet());
            // Dropping the reference lets pending UI refreshes see null and skip the refresh.
            activityFeature = null;
        }
    }
}
