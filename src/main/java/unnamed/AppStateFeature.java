package unnamed;

import android.content.Context;

import com.belranix.android.base.BelranixApp;

/**
 * Keeps the app's state: while one of its screens is in front, the app is active (the screens
 * then fetch what is new, and mark it done).
 */
public class AppStateFeature extends DialogHostActivity {

    @Override
    public void onStart(Context context) {
        BelranixApp.markAppActive();
    }

    @Override
    public void onResume(Context context) {
        BelranixApp.markAppActive();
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
