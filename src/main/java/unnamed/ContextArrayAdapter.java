package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.belranix.android.utils.ImageLoader;

/**
 * A list adapter over an ArrayAdapter of items whose rows show pictures: loadImage loads a row's
 * picture through the app's ImageLoader.
 */
public abstract class ContextArrayAdapter<T> extends ArrayAdapter<T> {

    public ContextArrayAdapter(Context context) {
        super(context, 0);
    }

    protected void loadImage(ImageRequest request) {
        ImageLoader.getInstance().load(request);
    }
}
