package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A picture to show in a view: its URL, the picture shown until it is loaded, and whether it
 * appears with an animation (the app's ImageLoader reads these).
 */
public class ImageRequest {

    private final ImageView imageView;
    private final String url;
    private Bitmap placeholder;
    private boolean animated;

    public ImageRequest(ImageView imageView, String url) {
        this.imageView = imageView;
        this.url = url;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public String getUrl() {
        return url;
    }

    public Bitmap getPlaceholder() {
        return placeholder;
    }

    public ImageRequest setPlaceholder(Bitmap placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public boolean isAnimated() {
        return animated;
    }

    public ImageRequest setAnimated(boolean animated) {
        this.animated = animated;
        return this;
    }
}
