/*
 * Fans each activity lifecycle event out to the registered ad callbacks. Before each event, the
 * single shared wrapper is pointed at that event's activity. The most recently resumed activity is
 * remembered, so that after another activity stops or is destroyed the wrapper points back at it.
 * Callers use isAdCallback to decide which callbacks to add here.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantabex.ads.activity.AdsActivityWrapper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives the activity lifecycle callbacks that third-party ad SDKs register on the application,
 * so that those SDKs never hold the app's activities: each event first points the ads activity
 * wrapper at the activity and is then passed to the ad callbacks with the wrapper in its place.
 */
public class AdsLifecycleRouter implements Application.ActivityLifecycleCallbacks {

    /** Packages of the ad SDKs whose callbacks are routed. */
    private static final String[] AD_SDK_PACKAGES = {
            "com.mopub.",
            "com.applovin.",
            "com.google.android.gms.ads.",
            "com.facebook.ads.",
            "com.tapjoy.",
            "com.smaato.",
            "com.ironsource.",
            "com.fyber.",
            "com.criteo.",
            "com.amazon.device.ads.",
            "com.inmobi.",
            "com.vungle.",
            "com.unity3d.ads.",
            "com.mobilefuse.",
            "net.pubnative.",
            "io.adjoe.",
    };

    /**
     * One wrapper serves every event, and each event re-points it, so its activity is the event's
     * activity only until the next event or restore.
     */
    private final AdsActivityWrapper wrapper;
    /**
     * Copy-on-write, so a callback that registers or unregisters while an event is being delivered
     * does not break the loop; the loop goes over the list as it was when the event began.
     */
    private final List<Application.ActivityLifecycleCallbacks> callbacks = new CopyOnWriteArrayList<>();
    /**
     * The last resumed activity, cleared when that activity is destroyed; restore points the
     * wrapper back at it.
     */
    @Nullable
    private Activity resumed;

    public AdsLifecycleRouter(AdsActivityWrapper wrapper) {
        this.wrapper = wrapper;
    }

    /** True for a callback of an ad SDK, which the application hands to this router. */
    public static boolean isAdCallback(@Nullable Application.ActivityLifecycleCallbacks callback) {
        if (callback == null) {
            return false;
        }
        // Matched on the runtime class name, so a prefix such as com.mopub. also covers nested and
        // anonymous classes in that package, for example com.mopub.Foo$1.
        String name = callback.getClass().getName();
        for (String prefix : AD_SDK_PACKAGES) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    public void add(Application.ActivityLifecycleCallbacks callback) {
        // Duplicates are ignored, so a callback added twice still receives each event once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void remove(Application.ActivityLifecycleCallbacks callback) {
        callbacks.remove(callback);
    }

    private Activity wrap(Activity activity) {
        wrapper.setActivity(activity);
        return wrapper.asActivity();
    }

    private void restore(Activity activity) {
        // Example: if A is resumed and B stops, the wrapper goes back to A. When nothing is
        // resumed, or the stopped activity is the resumed one, the wrapper stays on the activity
        // of the last event.
        if (resumed != null && resumed != activity) {
            wrapper.setActivity(resumed);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        Activity wrapped = wrap(activity);
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityCreated(wrapped, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        Activity wrapped = wrap(activity);
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityStarted(wrapped);
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Set before delivery, so that later stops of other activities restore the wrapper to this
        // one.
        resumed = activity;
        Activity wrapped = wrap(activity);
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityResumed(wrapped);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        Activity wrapped = wrap(activity);
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityPaused(wrapped);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        Activity wrapped = wrap(activity);
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityStopped(wrapped);
        }
        // Runs after delivery, so the callbacks see the stopped activity before the wrapper moves
        // back to the resumed one.
        restore(activity);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        Activity wrapped = wrap(activity);
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivitySaveInstanceState(wrapped, outState);
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        Activity wrapped = wrap(activity);
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityDestroyed(wrapped);
        }
        // Cleared before restore, so when the destroyed activity was the resumed one, restore does
        // nothing and the wrapper stays on it.
        if (resumed == activity) {
            resumed = null;
        }
        restore(activity);
    }
}
