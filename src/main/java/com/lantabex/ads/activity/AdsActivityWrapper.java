/*
 * Stands in as an Activity for ad code that needs one, backed by the Application passed to the
 * constructor. The constructor attaches that application as the base context and builds
 * SwapFieldUpdaterStrategy instances, each pairing a value with a named Activity field found
 * through FieldLocatorBuilder. The mApplication updater runs at once on the wrapper, while the
 * mMainThread, mInstrumentation and mComponent updaters form a composite that runs on each
 * Activity given to setActivity. Once an Activity is held, the intent, theme, window, window
 * manager and startActivity calls go to it. Without one, they fall back to the base context or a
 * FallbackWindow.
 */
package com.lantabex.ads.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.lantabex.ads.AdsLogging;

import java.io.File;
import java.lang.ref.SoftReference;


@SuppressLint("Registered")
public class AdsActivityWrapper extends Activity {

    /**
     * A soft reference, so the wrapper alone does not keep the Activity reachable. It starts
     * empty, and each forwarding method re-reads it and falls back when it is empty or has been
     * cleared.
     */
    private SoftReference<Activity> activityRef = new SoftReference<>(null);

    /**
     * Built once in the constructor from the three updaters and applied to each Activity passed to
     * setActivity.
     */
    private FieldUpdaterStrategy fieldUpdaterStrategy;

    private FallbackWindow fallbackWindow;

    /**
     * Limits the missing-window debug log to the first fallback for each wrapper instead of
     * logging on every getWindow call.
     */
    private boolean windowMissingLogged = false;

    public AdsActivityWrapper(Application application) {
        // This must come first, because the overridden getPackageName used for the ComponentName
        // below reads getBaseContext(), which is unset until this call.
        attachBaseContext(application);
        fallbackWindow = new FallbackWindow(application);

        SwapFieldUpdaterStrategy mainThreadUpdater = new SwapFieldUpdaterStrategy(this,
                FieldLocatorBuilder.buildLocatorForActivity("mMainThread", Activity.class));
        SwapFieldUpdaterStrategy instrumentationUpdater = new SwapFieldUpdaterStrategy(this,
                FieldLocatorBuilder.buildLocatorForActivity("mInstrumentation", Activity.class));
        SwapFieldUpdaterStrategy componentUpdater = new SwapFieldUpdaterStrategy(new ComponentName(getPackageName(),
                "AdActivity"), FieldLocatorBuilder.buildLocatorForActivity("mComponent", Activity.class));

        fieldUpdaterStrategy = new CompositeFieldUpdaterStrategy(mainThreadUpdater, instrumentationUpdater, componentUpdater);

        // Unlike the composite, this updater is applied right away, and to the wrapper itself
        // rather than to a later Activity.
        new SwapFieldUpdaterStrategy(application, FieldLocatorBuilder.buildLocatorForActivity("mApplication", Activity.class)).update(this);
    }

    public Activity asActivity() {
        return this;
    }

    public void setActivity(Activity activity) {
        // This replaces the forwarding target before the composite updaters run on the new
        // Activity.
        activityRef = new SoftReference<>(activity);
        fieldUpdaterStrategy.update(activity);
    }

    /**
     * This and the other overrides through getSystemService always use the application base
     * context, whether or not an Activity is set.
     */
    @Override
    public ApplicationInfo getApplicationInfo() {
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
        }
        // When no Activity is held, this returns a fresh explicit Intent for this wrapper class,
        // so callers never receive null.
        return new Intent(getBaseContext(), AdsActivityWrapper.class);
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
        if (activityRef.get() != null) {
            return activityRef.get().getTheme();
        }
        return getBaseContext().getTheme();
    }

    @Override
    public Window getWindow() {
        // The referent is read once into a local, so the null check and the use see the same
        // Activity.
        Activity activity = activityRef.get();

        if (activity != null) {
            Window activityWindow = activity.getWindow();
            if (activityWindow != null) {
                return activityWindow;
            }
        }
        if (!windowMissingLogged) {
            windowMissingLogged = true;
            AdsLogging.logd("AdsActivityWrapper", "getWindow: Activity window is missing, returning fallback window.", null);
        }

        // Reached when no Activity is held or the Activity has no window yet.
        return fallbackWindow;
    }

    @Override
    public WindowManager getWindowManager() {
        if (activityRef.get() != null) {
            return activityRef.get().getWindowManager();
        }

        Log.w("AD_ACTIVITY", "windowManager requested");
        // This goes through the overridden getSystemService, so it yields the application
        // context's window service.
        return (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    }
    @Override
    public void startActivity(Intent intent) {
        // With no Activity held, the intent is dropped without starting anything.
        if (activityRef.get() != null) {
            activityRef.get().startActivity(intent);
        }
    }
}
