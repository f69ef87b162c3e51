package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.belranix.android.services.UserService;

/**
 * Keeps a screen's view of the user current: while it is started, a change of the user's data
 * (UserService's "user data changed") rebuilds its menu, which shows the user's status.
 */
public class UserStatusFeature extends DialogHostActivity {

    private Activity activity;

    private final BroadcastReceiver userDataChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (activity != null) {
                activity.invalidateOptionsMenu();
            }
        }
    };

    @Override
    public void onStart(Context context) {
        activity = context instanceof Activity ? (Activity) context : null;
        ContextCompat.registerReceiver(context, userDataChanged, new IntentFilter(UserService.ACTION_USER_DATA_CHANGED),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onResume(Context context) {
    }

    @Override
    public void onPause(Context context) {
    }

    @Override
    public void onStop(Context context) {
        try {
            context.unregisterReceiver(userDataChanged);
        } catch (IllegalArgumentException e) {
            // not registered
        }
        activity = null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus, Context context) {
    }
}
