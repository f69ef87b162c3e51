package unnamed;

import android.view.View;
import android.widget.ImageView;

/**
 * A picture for BitmapMemoryCache to load, and how to show it: the view (none for a load that
 * only reports to its listener), the URL (with a thumbnail to show first, a full-size picture to
 * show after it, or a URL to fall back to when it fails), the placeholder, the shape (circular or
 * with rounded corners), a size, blurring (also for locked content), a fade-in, the progress view
 * shown while loading, and the listener. The setters return the request; their several names are
 * the ones the screens use.
 */
public class AvatarRequest {

    final ImageView view;
    String url;
    String thumbnailUrl;
    String fullSizeUrl;
    String fallbackUrl;
    Integer placeholderRes;
    boolean circular;
    float cornerRadiusDp;
    boolean fadeIn;
    boolean blurred;
    int width;
    int height;
    View progressView;
    ImageLoadListener listener;
    boolean listenerOnly;

    public AvatarRequest(ImageView view, String url) {
        this.view = view;
        this.url = url;
    }

    public ImageView getView() {
        return view;
    }

    public String getUrl() {
        return url;
    }

    public AvatarRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public AvatarRequest withUrl(String url) {
        return setUrl(url);
    }

    /** A smaller picture shown while the request's URL loads. */
    public AvatarRequest setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
        return this;
    }

    /** A bigger picture that replaces the request's URL once loaded. */
    public AvatarRequest withFullSizeUrl(String fullSizeUrl) {
        this.fullSizeUrl = fullSizeUrl;
        return this;
    }

    /** The URL to load when the request's URL fails. */
    public AvatarRequest setFallbackUrl(String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
        return this;
    }

    /** The drawable shown until the picture loads, and when it can't be loaded (0: none). */
    public AvatarRequest setPlaceholder(int placeholderRes) {
        this.placeholderRes = placeholderRes != 0 ? placeholderRes : null;
        return this;
    }

    public AvatarRequest withPlaceholder(int placeholderRes) {
        return setPlaceholder(placeholderRes);
    }

    /** The local default picture (ImageDefaults), or null for none. */
    public AvatarRequest setDefaultPicture(Integer placeholderRes) {
        return setPlaceholder(placeholderRes != null ? placeholderRes : 0);
    }

    public AvatarRequest setCircular(boolean circular) {
        this.circular = circular;
        return this;
    }

    public AvatarRequest withCircular(boolean circular) {
        return setCircular(circular);
    }

    public AvatarRequest circular(boolean circular) {
        return setCircular(circular);
    }

    public AvatarRequest setRounded(boolean rounded) {
        return setCircular(rounded);
    }

    public AvatarRequest setRoundImage(boolean round) {
        return setCircular(round);
    }

    /** Rounded corners of this radius, in dp. */
    public AvatarRequest setCornerRadius(float radiusDp) {
        this.cornerRadiusDp = radiusDp;
        return this;
    }

    /** Fades the picture in when it did not come from the memory cache. */
    public AvatarRequest setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
        return this;
    }

    public AvatarRequest setBlurred(boolean blurred) {
        this.blurred = blurred;
        return this;
    }

    /** Locked content shows blurred. */
    public AvatarRequest setLocked(boolean locked) {
        return setBlurred(locked);
    }

    /** Scales the picture to this size, in pixels. */
    public AvatarRequest withSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** A view shown while the picture loads and hidden after. */
    public AvatarRequest setProgressBar(View progressView) {
        this.progressView = progressView;
        return this;
    }

    public AvatarRequest withProgressBar(View progressView) {
        return setProgressBar(progressView);
    }

    public AvatarRequest withProgress(View progressView) {
        return setProgressBar(progressView);
    }

    public AvatarRequest withProgressView(View progressView) {
        return setProgressBar(progressView);
    }

    public AvatarRequest setCallback(ImageLoadListener listener) {
        this.listener = listener;
        return this;
    }

    public AvatarRequest withListener(ImageLoadListener listener) {
        return setCallback(listener);
    }

    /** With true, the picture goes to the listener only, which shows it itself. */
    public AvatarRequest withOption(boolean listenerOnly) {
        this.listenerOnly = listenerOnly;
        return this;
    }
}
