/*
 * Drains a shared URL queue on its own thread and makes each image available, reporting each ready
 * URL to the listener on the handler's thread. run() pops URLs while holding the shared lock.
 * processUrl skips URLs whose bitmap ImageCache already holds as valid, loads disk-cached ones in
 * place, and hands the rest to a pool of three threads. The pending list, guarded by the same
 * lock, keeps one URL from being downloaded twice at once. The idle flag records whether the queue
 * was empty at the last check.
 */
package unnamed;

import android.os.Handler;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageDownloadThread extends Thread {

    private boolean cacheEnabled = false;

    MessageDispatcher queue;
    Handler handler;
    private DownloadRequester listener;
    private Object lock;
    public boolean idle = false;

    /**
     * Three worker threads; shutdown() at the end of run() lets downloads already queued finish
     * but accepts no new ones.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(3);

    public ImageDownloadThread(MessageDispatcher messageDispatcher, Handler handler, DownloadRequester listener, Object lock, boolean cacheEnabled) {
        this.handler = handler;
        this.listener = listener;
        this.lock = lock;
        queue = messageDispatcher;
        this.cacheEnabled = cacheEnabled;
    }

    private void notifyLoaded(final String url) {
        listener.onImageReady(url);
    }

    private void processUrl(final String url) throws InterruptedException {
        boolean skip = false;
        final ImageCache cache = ImageCache.getInstance();

        if (url != null) {

            if (ImageCache.getInstance().hasValidBitmap(url)) {
                //already in memory, skip
            } else if (ImageCache.getInstance().isCached(url)) {
                //already in cache, start loading
                boolean debugLogging = DebugLog.debugEnabled;
                ImageCache.getInstance().loadBitmap(url, false, cacheEnabled);
                publishProgress(url);
            } else {
                //not in cache, enqueue to download
                synchronized (lock) {
                    // The check and the add run under the same lock that finishDownload removes
                    // under, so pending stays consistent across the worker threads.
                    if (queue.pending.contains(url)) {
                        //trying to download same url, skip
                        if (DebugLog.debugEnabled)
                            DebugLog.logVerbose("lumoimageloading", "already downloading, skip " + url);
                        skip = true;
                    } else
                        queue.pending.add(url);
                }
                if (!skip) {
                    final List pending = queue.pending;
                    executor.execute(() -> finishDownload(cache, url, pending));
                }
            }
        }
    }

    private void finishDownload(final ImageCache cache, final String url, final List pending) {
        // The URL leaves pending only after the prefetch and the post, so a request for it that
        // arrives in the meantime is skipped rather than fetched again.
        cache.prefetch(url);
        postProgress(url);
        synchronized (lock) {
            pending.remove(url);
        }
    }

    private void publishProgress(final String url) throws InterruptedException {
        if (DebugLog.debugEnabled)
            DebugLog.logVerbose("lumoimageloading", "url ready, publish progress: " + url);
        postProgress(url);
        // A thread joining itself just waits out the timeout, so this pauses about 20 ms after
        // each disk-cache load.
        Thread.currentThread().join(20);
    }

    private void postProgress(final String url) {
        handler.post(() -> notifyLoaded(url));
    }

    @Override
    public void run() {
        String url;
        boolean empty;

        synchronized (lock) {
            empty = queue.queue.isEmpty();
            idle = empty;
        }

        while (!empty) {

            synchronized (lock) {
                url = null;
                if (!queue.queue.isEmpty()) {
                    url = (String) queue.queue.getFirst();
                    queue.queue.removeFirst();
                }
                empty = queue.queue.isEmpty();
            }

            if (url != null) {
                try {
                    processUrl(url);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Once the queue has drained, wait up to 300 ms on the lock for more URLs; the loop,
            // and with it the thread, ends only if the queue is still empty afterwards.
            if (empty) {
                try {
                    synchronized (lock) {
                        lock.wait(300);
                    }
                } catch (InterruptedException e) {
                }

                synchronized (lock) {
                    empty = queue.queue.isEmpty();
                    idle = empty;
                }
            }
        }

        executor.shutdown();

    }

}
