package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.lantabex.ads.AdsLogging;
import com.lantabex.ads.activity.CompositeFieldUpdaterStrategy;
import com.lantabex.ads.activity.FallbackWindow;
import com.lantabex.ads.activity.FieldLocatorBuilder;
import com.lantabex.ads.activity.FieldUpdaterStrategy;
import com.lantabex.ads.activity.SwapFieldUpdaterStrategy;

import java.io.File;
import java.lang.ref.SoftReference;

/**
 * Activity stand-in for ads. Window, theme, intent, window manager and activity starts are
 * delegated to a wrapped activity when one is set; everything else comes from the
 * application context. Works with {@link FallbackWindow} when the wrapped activity has no window.
 */
public class AdsActivityWrapper extends android.app.Activity {

    /**
     * Soft reference to the activity, so that it can still be garbage collected.
     */
    private SoftReference<Activity> activityRef =
            new SoftReference<Activity>(null);

    /** Fallback window to use when the Activity's window is missing. */
    private FallbackWindow fallbackWindow;

    /**
     * Strategy for updating fields of the wrapped activity.
     */
    private FieldUpdaterStrategy fieldUpdater;

    /** flag set when missing-window message is logged.  See comment in getWindow(). */
    private boolean windowMissingLogged = false;

    /**
     * Built with new rather than launched, so the base context and private Activity fields are set
     * by hand here.
     */
    public AdsActivityWrapper(Application context) {
        super();

        // Set the base context.
        attachBaseContext(context);

        // Create the fallback window to use when the Activity's window isn't available yet,
        // Used by getWindow().
        fallbackWindow = new FallbackWindow(context);

        // Swap the "mMainThread", "mInstrumentation" and "mComponent" fields of the activity.
        SwapFieldUpdaterStrategy mainThreadUpdater =
                new SwapFieldUpdaterStrategy(this, FieldLocatorBuilder.buildLocatorForActivity("mMainThread",
                        Activity.class));

        SwapFieldUpdaterStrategy instrumentationUpdater =
                new SwapFieldUpdaterStrategy(this, FieldLocatorBuilder.buildLocatorForActivity("mInstrumentation",
                        Activity.class));

        // getPackageName() works at this point only because the base context was attached above.
        SwapFieldUpdaterStrategy componentUpdater =
                new SwapFieldUpdaterStrategy(new ComponentName(getPackageName(), "AdActivity"),
                FieldLocatorBuilder.buildLocatorForActivity("mComponent", Activity.class));

        // setActivity() applies these three updaters to each newly set activity.
        fieldUpdater = new CompositeFieldUpdaterStrategy(mainThreadUpdater,
                instrumentationUpdater,
                componentUpdater);

        // Point the activity's "mApplication" field at the given application.
        ReflectionUtils.setPrivateField(this, Activity.class, "mApplication", context);
    }

    /**
     * @return this
     */
    public Activity getWrappedActivity() {
        // Returns the wrapper itself, not the activity passed to setActivity().
        return this;
    }

    /**
     * Sets the activity to delegate to and updates its fields.
     * @param activity Activity to delegate to.
     */
    public void setActivity(Activity activity) {
        // Only a soft reference is kept, so each getter checks for null and falls back to the
        // application context when the activity is gone.
        activityRef = new SoftReference<Activity>(activity);

        // Update other objects hidden within the activity whenever an activity is set.
        fieldUpdater.update(activity);
    }

    @Override
    public ApplicationInfo getApplicationInfo() {
        // Application info, cache dir, package name, resources and system services always come
        // from the application context, even when an activity is set.
        return getBaseContext().getApplicationInfo();
    }

    @Override
    public File getCacheDir() {
        return getBaseContext().getCacheDir();
    }

    @Override
    public Intent getIntent() {
        if (activityRef.get() != null) {
            return activityRef.get().getIntent();
        } else {
            // With no activity, returns a fresh Intent aimed at this class rather than null.
            return new Intent(getBaseContext(), AdsActivityWrapper.class);
        }
    }

    @Override
    public String getPackageName() {
        return getBaseContext().getPackageName();
    }

    @Override
    public Resources getResources() {
        return getBaseContext().getResources();
    }

    @Override
    public Object getSystemService(String name) {
        return getBaseContext().getSystemService(name);
    }

    @Override
    public Resources.Theme getTheme() {
        // Return the wrapped activity's theme.
        if (activityRef.get() != null) {
            return activityRef.get().getTheme();
        } else {
            return getBaseContext().getTheme();
        }
    }

    @Override
    public Window getWindow() {

        // Return the actual window, if we have one.
        Activity activity = activityRef.get();
        // The activity can exist before its window does; both must be non-null to use the real
        // window.
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // Return only if window is valid.
                return window;
            }
        }

        // Return the fallback window.
        if (!windowMissingLogged) {
            // Log that the window is missing only once.
            windowMissingLogged = true;
            AdsLogging.logd("AdsActivityWrapper",
                    "getWindow: Activity window is missing, returning fallback " +
                        "window.", null);
        }

        return fallbackWindow;
    }

    @Override
    public WindowManager getWindowManager() {
        if (activityRef.get() != null) {
            return activityRef.get().getWindowManager();
        } else {
            Log.w("AD_ACTIVITY", "windowManager requested");
            // "window" is the window service name, served here by the application context.
            return (WindowManager) getSystemService("window");
        }
    }

    @Override
    public void startActivity(android.content.Intent intent) {
        // With no activity set, the start request is dropped without notice.
        if (activityRef.get() != null) {
            activityRef.get().startActivity(intent);
        }
    }
}
