package unnamed;

import android.app.Activity;
import android.widget.ArrayAdapter;

/**
 * A list adapter of a screen (its items in an ArrayAdapter) whose rows show users' pictures:
 * bindAvatar / loadImage load a row's picture through BitmapMemoryCache.
 */
public abstract class ActivityListAdapter extends ArrayAdapter<Object> {

    public ActivityListAdapter(Activity activity) {
        super(activity, 0);
    }

    /** Loads a row's avatar into its view. */
    protected void bindAvatar(AvatarRequest request) {
        BitmapMemoryCache.getInstance().load(request);
    }

    /** Loads a row's picture into its view. */
    protected void loadImage(AvatarRequest request) {
        BitmapMemoryCache.getInstance().load(request);
    }
}
