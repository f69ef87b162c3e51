/*
 * Downloads GIF bytes over OkHttp while sharing one request among all callers of the same URL.
 * load queues each GifCallback in pendingCallbacks and starts a Call only when none is in flight,
 * and onResponse or onFailure notifies and clears that URL's whole queue. When removeCallback
 * empties a queue, it posts a cancel to the main looper 250 ms later, which a new load for the URL
 * withdraws so the running call is reused. Bodies over 10485760 bytes fail and their URL is
 * remembered, so later loads fail at once. Every access to the maps and the set happens under the
 * instance lock.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.meetme.gif.GifTooLargeException;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GifLoader implements Callback {

    /**
     * Posted on the main handler by removeCallback. When it runs after the delay, it cancels the
     * URL's call and drops its callbacks and removal entry.
     */
    private static class DelayedCancel implements Runnable {

        final String url;
        final GifLoader loader;

        DelayedCancel(String url, GifLoader loader) {
            this.url = url;
            this.loader = loader;
        }

        @Override
        public void run() {
            cancelDelayedLoad(loader, url);
        }
    }

    private static GifLoader instance;
    final OkHttpClient httpClient;
    /**
     * URL to the single in-flight Call for it. While an entry exists, no new request is started
     * for that URL.
     */
    final Map<String, Call> pendingCalls;
    final Handler mainHandler;
    /**
     * URL to the callbacks waiting for its result. The list is removed as a whole when results are
     * delivered or the load is cancelled.
     */
    final Map<String, List<GifCallback>> pendingCallbacks;
    /**
     * URL to the DelayedCancel posted for it. load checks this to decide whether to reuse the
     * running call.
     */
    final Map<String, Runnable> pendingRemovals;
    /**
     * Entries are only added, so a URL once found oversized fails every later load on this
     * instance.
     */
    final Set oversizedUrls;

    public GifLoader() {
        this.httpClient = new OkHttpClient();
        this.pendingCalls = new HashMap(5);
        this.pendingCallbacks = new HashMap(5);
        this.oversizedUrls = new HashSet();
        this.pendingRemovals = new HashMap(5);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The call is cancelled only if it is still registered, so a cancel that runs after the
     * response has already cleared the entry does nothing to the network.
     */
    private synchronized void cancelLoad(String url) {
        if (this.pendingCalls.containsKey(url)) {
            this.pendingCalls.remove(url).cancel();
        }
        this.pendingRemovals.remove(url);
        this.pendingCallbacks.remove(url);
    }

    static void cancelDelayedLoad(GifLoader manager, String url) {
        manager.cancelLoad(url);
    }

    public static GifLoader getInstance() {
        if (instance == null) {
            instance = new GifLoader();
        }
        return instance;
    }

    /**
     * Acts only while both a call and a callback list exist for the URL. The 250 ms delay lets a
     * load arriving within that window reuse the running call instead of losing it.
     */
    public synchronized void removeCallback(String url, GifCallback callback) {
        if (this.pendingCalls.containsKey(url) && this.pendingCallbacks.containsKey(url)) {
            List callbacks = (List) this.pendingCallbacks.get(url);
            callbacks.remove(callback);
            if (callbacks.isEmpty()) {
                this.pendingCallbacks.remove(url);
                Runnable cancelRequest = new GifLoader.DelayedCancel(url, this);
                this.pendingRemovals.put(url, cancelRequest);
                this.mainHandler.postDelayed(cancelRequest, 250);
            }
        }
    }

    public synchronized void load(String gifUrl, GifCallback callback) {
        // Stays true only when a cancel is pending. That cancel was posted while the URL's call
        // was in flight, so no new request is made.
        boolean hasPendingRemoval = true;
        // Known-oversized URLs fail right away, without queueing the callback or touching the
        // network.
        if (this.oversizedUrls.contains(gifUrl)) {
            callback.onLoadFailed(new GifTooLargeException("Gif at " + gifUrl + " was requested earlier but exceeded the limit of 10485760 bytes."));
        } else {
            if (this.pendingRemovals.containsKey(gifUrl)) {
                // Withdraws the scheduled cancel. The map entry stays until the response or
                // failure clears it.
                this.mainHandler.removeCallbacks(this.pendingRemovals.get(gifUrl));
            } else {
                hasPendingRemoval = false;
            }
            if (this.pendingCallbacks.containsKey(gifUrl)) {
                ((List) this.pendingCallbacks.get(gifUrl)).add(callback);
            } else {
                List callbacks = new LinkedList();
                callbacks.add(callback);
                this.pendingCallbacks.put(gifUrl, callbacks);
            }
            // Example: A loads u and a call starts. B loads u and only joins the list. Both are
            // then removed, emptying the list and posting a cancel. C loads u within 250 ms, which
            // withdraws the cancel and joins the still-running call.
            if (!hasPendingRemoval && !this.pendingCalls.containsKey(gifUrl)) {
                final Request request = new Request.Builder().url(gifUrl).addHeader("Accept", "image/com.meetme.gif").build();
                Call call = this.httpClient.newCall(request);
                this.pendingCalls.put(gifUrl, call);
                FirebasePerfOkHttpClient.enqueue(call, this);
            }
        }
    }

    @Override
    public synchronized void onFailure(Call call, IOException e) {
        // Callbacks are looked up by the request URL's string form, so they are found only when it
        // equals the string passed to load.
        String url = call.request().url().toString();
        if (this.pendingCallbacks.containsKey(url)) {
            for (GifCallback cb : this.pendingCallbacks.remove(url)) {
                cb.onLoadFailed(e);
            }
        }
        // Clearing the call and any pending cancel lets the next load for this URL start a fresh
        // request.
        this.pendingCalls.remove(url);
        Runnable removal = this.pendingRemovals.remove(url);
        if (removal != null) {
            this.mainHandler.removeCallbacks(removal);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String url = call.request().url().toString();
        // contentLength is -1 when the server sends no length, so such bodies count as within the
        // limit and are read in full.
        boolean oversized = response.body().contentLength() > 10485760;
        byte[] responseBuffer = null;
        OutOfMemoryError oom = null;
        if (!oversized) {
            // The body is read before taking the lock, so a slow download does not block load,
            // removeCallback or other responses.
            try {
                responseBuffer = response.body().bytes();
            } catch (OutOfMemoryError error) {
                oom = error;
            }
        }
        synchronized (this) {
            if (oversized) {
                this.oversizedUrls.add(url);
                // The oversized body is never read. Closing it and cancelling the call stop the
                // transfer.
                response.body().close();
                call.cancel();
                if (this.pendingCallbacks.containsKey(url)) {
                    GifTooLargeException e = new GifTooLargeException("Gif at " + url + " has a size of " + response.body().contentLength()
                            + " which exceeds the limit of 10485760 bytes.");
                    for (GifCallback cb : this.pendingCallbacks.remove(url)) {
                        cb.onLoadFailed(e);
                    }
                }
            } else if (oom == null) {
                if (this.pendingCallbacks.containsKey(url)) {
                    for (GifCallback cb : this.pendingCallbacks.remove(url)) {
                        // Every callback receives the same byte array.
                        cb.onLoaded(responseBuffer, url);
                    }
                }
            } else if (this.pendingCallbacks.containsKey(url)) {
                for (GifCallback cb : this.pendingCallbacks.remove(url)) {
                    cb.onLoadFailed(oom);
                }
            }
            this.pendingCalls.remove(url);
            Runnable r = this.pendingRemovals.remove(url);
            if (r != null) {
                this.mainHandler.removeCallbacks(r);
            }
        }
    }
}
