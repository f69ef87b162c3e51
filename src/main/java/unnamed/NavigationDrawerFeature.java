/*
 * Connects a feature screen's home (up) button to its navigation drawer. onOptionsItemSelected
 * handles only the home item and hands it to the activity's handleDrawerState, which opens or
 * closes the drawer.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;

import com.belranix.android.activities.BaseFeatureActivity;

/**
 * The left navigation drawer of a feature screen: the home (up) button opens and closes it.
 */
public class NavigationDrawerFeature extends DialogHostActivity {

    private final BaseFeatureActivity activity;

    public NavigationDrawerFeature(BaseFeatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false for other items lets them be handled elsewhere.
        if (item.getItemId() != android.R.id.home) {
            return false;
        }
        activity.handleDrawerState(item);
        return true;
    }

    /**
     * The lifecycle and focus hooks do nothing, so the drawer reacts only to the home item.
     */
    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onResume(Context context) {
    }

    @Override
    public void onPause(Context context) {
    }

    @Override
    public void onStop(Context context) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus, Context context) {
    }
}
