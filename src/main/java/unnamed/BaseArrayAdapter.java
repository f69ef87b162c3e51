package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * A list adapter over an ArrayAdapter of items whose rows show pictures: loadRequest loads a
 * row's picture through BitmapMemoryCache.
 */
public abstract class BaseArrayAdapter extends ArrayAdapter<Object> {

    public BaseArrayAdapter(Context context, int resource) {
        super(context, resource);
    }

    protected void loadRequest(AvatarRequest request) {
        BitmapMemoryCache.getInstance().load(request);
    }
}
