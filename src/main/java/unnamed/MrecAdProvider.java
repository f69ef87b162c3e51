package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Supplies the MREC ad view that MrecIntervalManager shows in an activity, and frees it again.
 */
public interface MrecAdProvider {

    /** The ad view for the activity, or null when no ad is ready. */
    View getAdView(Activity activity);

    /** Frees the ad held for the activity. */
    void release(Activity activity);
}
