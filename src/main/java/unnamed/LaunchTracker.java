package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the app's launches and remembers when it was first and last launched.
 */
public final class LaunchTracker {

    private static final String PREFS = "launch_tracker";
    private static final String KEY_COUNT = "launch_count";
    private static final String KEY_FIRST = "first_launch_time";
    private static final String KEY_LAST = "last_launch_time";

    private static final LaunchTracker INSTANCE = new LaunchTracker();

    private LaunchTracker() {
    }

    public static LaunchTracker getInstance() {
        return INSTANCE;
    }

    /** Records this launch: the count goes up by one and the launch time is stored. */
    public void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit()
                .putInt(KEY_COUNT, prefs.getInt(KEY_COUNT, 0) + 1)
                .putLong(KEY_LAST, now);
        if (!prefs.contains(KEY_FIRST)) {
            editor.putLong(KEY_FIRST, now);
        }
        editor.apply();
    }
}
