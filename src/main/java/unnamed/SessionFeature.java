package unnamed;

import android.content.Context;

import com.belranix.android.base.BelranixApp;

/**
 * The app's use session: a screen in front opens it (or keeps it open), and when no screen comes
 * back to the front within the close delay after one goes to the background, it closes.
 */
public class SessionFeature extends DialogHostActivity {

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onResume(Context context) {
        BelranixApp.setSessionFlag(true);
        BelranixApp.cancelCloseTask();
    }

    @Override
    public void onPause(Context context) {
        BelranixApp.setSessionFlag(false);
        BelranixApp.scheduleCloseTask();
    }

    @Override
    public void onStop(Context context) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus, Context context) {
    }
}
