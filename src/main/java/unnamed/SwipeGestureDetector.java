package unnamed;

import android.content.Context;
import android.view.GestureDetector;

/**
 * Detects taps and swipes on a view for a gesture listener.
 */
public class SwipeGestureDetector extends GestureDetector {

    public SwipeGestureDetector(Context context, GestureDetector.OnGestureListener listener) {
        super(context, listener);
    }
}
