/*
 * Each request becomes a Load of up to three URLs (thumbnail, picture, full size) tried in that
 * order. Each step reads ImageCache memory first; on a miss it parks the Load under its URL in
 * waiting and asks the dispatcher, whose onImageReady call resumes every Load parked on that URL.
 * A successful step shows the bitmap and moves on. A failed step first swaps in the fallback URL
 * once, if the main URL failed, then moves on. The listener hears every successful step with a
 * last flag. latest holds each view's newest request, so stale steps neither show a picture nor
 * hide the progress view.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.belranix.android.base.BelranixApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads the pictures of AvatarRequests into their views: from the ImageCache's memory at once,
 * else through the download queue (MessageDispatcher: disk cache, then network), and shows them
 * as the request says. A view that gets a newer request shows only that one's picture. Call it
 * on the main thread.
 */
public class BitmapMemoryCache implements DownloadRequester {

    /**
     * Created lazily by the synchronized getInstance.
     */
    private static BitmapMemoryCache instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Passes this instance in, so the dispatcher reports finished URLs through onImageReady.
     */
    private final MessageDispatcher dispatcher = new MessageDispatcher(handler, this, false);
    /** The loads waiting for each URL. */
    private final Map<String, List<Load>> waiting = new HashMap<>();
    /** The latest request of each view. */
    private final Map<ImageView, AvatarRequest> latest = new WeakHashMap<>();

    public static synchronized BitmapMemoryCache getInstance() {
        if (instance == null) {
            // get relies on ImageCache.getInstance, so the cache is initialised with the app
            // context before the first instance exists.
            if (ImageCache.peekInstance() == null) {
                ImageCache.initialize(BelranixApp.getAppContext());
            }
            instance = new BitmapMemoryCache();
        }
        return instance;
    }

    /** The picture of the URL if it is in memory, else null. */
    public Bitmap get(String url) {
        // A null URL returns null without touching the cache.
        return url == null ? null : ImageCache.getInstance().getBitmap(url, true);
    }

    public void load(AvatarRequest request) {
        ImageView view = request.view;
        // listenerOnly requests never change the view's picture and never claim the view in
        // latest.
        if (view != null && !request.listenerOnly) {
            latest.put(view, request);
            // The view is reset right away, so an older picture is not left showing while this one
            // loads.
            if (request.placeholderRes != null) {
                view.setImageResource(request.placeholderRes);
            } else {
                view.setImageDrawable(null);
            }
        }
        if (request.progressView != null) {
            request.progressView.setVisibility(View.VISIBLE);
        }
        Load load = new Load(request);
        // A request with no usable URL and no fallback fails at once: the progress view is hidden
        // and the listener gets null with last set to true.
        if (load.urls.isEmpty()) {
            failed(load);
        } else {
            next(load);
        }
    }

    public void enqueue(AvatarRequest request) {
        load(request);
    }

    /** Loads a picture for the listener only. */
    public void loadBitmap(String url, ImageLoadListener listener) {
        load(new AvatarRequest(null, url).setCallback(listener));
    }

    /** Empties the memory cache. */
    public void clear() {
        ImageCache.getInstance().clear();
    }

    private void next(Load load) {
        String url = load.current();
        Bitmap cached = get(url);
        // A memory hit is delivered synchronously with fromCache set to true.
        if (cached != null) {
            delivered(load, cached, true);
            return;
        }
        // Loads of the same URL share one list and are all resumed by a single onImageReady call.
        List<Load> loads = waiting.get(url);
        if (loads == null) {
            loads = new ArrayList<>();
            waiting.put(url, loads);
        }
        loads.add(load);
        dispatcher.enqueue(url);
    }

    @Override
    public void onImageReady(String url) {
        // The list is removed before the loop, so a load that next() parks again lands in a fresh
        // list and is not dropped. A second ready call for the same URL does nothing.
        List<Load> loads = waiting.remove(url);
        if (loads == null) {
            return;
        }
        // A null bitmap here fails every load that was waiting for this URL.
        Bitmap bitmap = get(url);
        for (Load load : loads) {
            if (bitmap != null) {
                delivered(load, bitmap, false);
            } else {
                failed(load);
            }
        }
    }

    /**
     * Example with a thumbnail and a picture URL: the thumbnail is delivered with last false,
     * index becomes 1 and the picture is requested. The picture is then delivered with last true,
     * and the progress view is hidden.
     */
    private void delivered(Load load, Bitmap bitmap, boolean fromCache) {
        AvatarRequest request = load.request;
        boolean last = load.isLast();
        show(request, bitmap, fromCache);
        if (last) {
            hideProgress(request);
        }
        if (request.listener != null) {
            request.listener.onImageLoaded(request, bitmap, fromCache, last);
        }
        if (!last) {
            load.index++;
            next(load);
        }
    }

    private void failed(Load load) {
        AvatarRequest request = load.request;
        // Only the main URL's slot is replaced, and only once. For [thumb, main, full], if main
        // fails, slot 1 becomes the fallback and is retried; if that fails too, triedFallback
        // blocks another swap and the load moves on to full. The isEmpty check keeps current()
        // from indexing an empty list.
        if (!load.triedFallback && request.fallbackUrl != null && !load.urls.isEmpty()
                && load.current().equals(request.url)) {
            load.triedFallback = true;
            load.urls.set(load.index, request.fallbackUrl);
            next(load);
            return;
        }
        // A failed step that is not the last moves on, so a missing thumbnail still lets the
        // picture load.
        if (!load.isLast()) {
            load.index++;
            next(load);
            return;
        }
        // The listener is told of a failure only when the last URL fails. The view keeps whatever
        // an earlier step showed, or the placeholder.
        hideProgress(request);
        if (request.listener != null) {
            request.listener.onImageLoaded(request, null, false, true);
        }
    }

    private void hideProgress(AvatarRequest request) {
        // When the view has a newer request, the older request leaves the progress view alone. A
        // request without a view always hides it.
        if (request.progressView != null && (request.view == null || latest.get(request.view) == request)) {
            request.progressView.setVisibility(View.GONE);
        }
    }

    private void show(AvatarRequest request, Bitmap bitmap, boolean fromCache) {
        ImageView view = request.view;
        // A result for a request that has since been replaced on the view is dropped.
        if (view == null || request.listenerOnly || latest.get(view) != request) {
            return;
        }
        Bitmap shown = bitmap;
        // The bitmap is scaled only when both target sizes are positive.
        if (request.width > 0 && request.height > 0) {
            shown = Bitmap.createScaledBitmap(shown, request.width, request.height, true);
        }
        if (request.blurred) {
            shown = blur(shown);
        }
        Resources resources = view.getResources();
        Drawable drawable;
        if (request.circular || request.cornerRadiusDp > 0) {
            RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(resources, shown);
            if (request.circular) {
                rounded.setCircular(true);
            } else {
                // The radius is given in dp; for example, 8 dp at density 2 gives 16 px.
                rounded.setCornerRadius(request.cornerRadiusDp * resources.getDisplayMetrics().density);
            }
            drawable = rounded;
        } else {
            drawable = new BitmapDrawable(resources, shown);
        }
        // Only pictures that came through the dispatcher fade in; memory hits appear at once.
        ImageUtils.setImageWithTransition(view, drawable, request.fadeIn && !fromCache);
    }

    /** A soft blur: the picture scaled down to a sixteenth and back up. */
    private static Bitmap blur(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Math.max keeps each side at least 1 px, which createScaledBitmap requires. For example,
        // 320x240 becomes 20x15 and is scaled back to 320x240, while a 10 px side becomes 1 px
        // instead of 0.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, width / 16), Math.max(1, height / 16), true);
        return Bitmap.createScaledBitmap(small, width, height, true);
    }

    /** One request's way through its pictures: thumbnail, picture, full-size picture. */
    private static final class Load {
        final AvatarRequest request;
        final List<String> urls = new ArrayList<>();
        int index;
        boolean triedFallback;

        Load(AvatarRequest request) {
            this.request = request;
            add(request.thumbnailUrl);
            add(request.url);
            add(request.fullSizeUrl);
            // With no other URL, the fallback becomes the only URL, and triedFallback is set so
            // failed() does not swap it in a second time.
            if (urls.isEmpty() && request.fallbackUrl != null && !request.fallbackUrl.isEmpty()) {
                urls.add(request.fallbackUrl);
                triedFallback = true;
            }
        }

        private void add(String url) {
            if (url != null && !url.isEmpty()) {
                urls.add(url);
            }
        }

        String current() {
            return urls.get(index);
        }

        boolean isLast() {
            // For an empty list, size - 1 is -1, so this is true and failed() ends the load
            // instead of stepping on.
            return index >= urls.size() - 1;
        }
    }
}
