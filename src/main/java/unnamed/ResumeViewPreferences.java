/*
 * Persists which ResumeView to reopen, in the private RESUME_PREFS shared preferences, through a
 * lazily created single instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.belranix.android.utils.ResumeView;

public class ResumeViewPreferences {

    private static ResumeViewPreferences instance;

    /**
     * The first Context passed decides which preferences are used; later calls return that
     * instance and ignore their argument.
     */
    public static ResumeViewPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new ResumeViewPreferences(context);
        }
        return instance;
    }

    private final ResumeView defaultView = ResumeView.MAIN_ACTIVITY;
    private SharedPreferences preferences;

    private ResumeViewPreferences(Context context) {
        preferences = getPreferences(context);
    }

    private SharedPreferences getPreferences(Context context) {
        String prefName = "RESUME_PREFS";
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public void clear() {
        // Removes every key in RESUME_PREFS, so later reads give MAIN_ACTIVITY. apply writes to
        // disk asynchronously.
        preferences.edit().clear().apply();
    }

    public ResumeView getResumeView() {
        String viewName = preferences.getString("resume_view", defaultView.name());
        ResumeView view = defaultView;

        try {
            // A stored name that matches no enum constant makes valueOf throw, and the default is
            // kept.
            view = ResumeView.valueOf(viewName);
        } catch (IllegalArgumentException e) {
            // Simply continue with default
        }

        return view;
    }

    public void setResumeView(ResumeView view) {
        preferences.edit().putString("resume_view", view.name()).apply();
    }
}
