/*
 * Image-load target base with a width and height fixed at construction. It stores the current
 * ImageRequest and leaves lifecycle and load events as empty hooks for subclasses. The no-arg
 * constructor passes Integer.MIN_VALUE for both sizes through the same check.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class SizedTarget implements ImageLoadTarget {
    private final int height;
    private ImageRequest request;
    private final int width;

    public SizedTarget() {
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Empty, so a callback passed here is not called by this class.
     */
    @Override
    public final void getSize(OnHeightChangeListener sizeReadyCallback) {
    }

    @Override
    public final void onHeightChanged(OnHeightChangeListener cb) {
        // Reports the stored width and height straight to the callback.
        cb.onHeightChanged(this.width, this.height);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public final void setRequest(ImageRequest request) {
        this.request = request;
    }

    @Override // unnamed.ImageLoadTarget
    public final ImageRequest getRequest() {
        return this.request;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * The fields are set only if CollectionUtils.isValidSize accepts the pair; otherwise this
     * throws IllegalArgumentException naming both values.
     */
    public SizedTarget(int width, int height) {
        if (CollectionUtils.isValidSize(width, height)) {
            this.width = width;
            this.height = height;
            return;
        }
        throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + width + " and height: " + height);
    }
}
