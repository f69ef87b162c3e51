/*
 * Static helpers shared by the broadcast code: global logging flags, camera capability checks,
 * render-view teardown and a persisted camera index. Only debugEnabled decides whether the debug,
 * verbose, warn and error helpers write to Logcat, and configure() sets all three flags at once.
 * destroyView() tears a detached view down at once. For an attached view it defers the same
 * teardown until the view detaches or 500 ms pass.
 */
package com.meetme.broadcast;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.meetme.broadcast.render.OnDetachListener;
import com.meetme.broadcast.render.RenderViewFactoryKt;
import com.meetme.broadcast.render.RenderViewProviderKt;
import com.meetme.broadcast.render.ViewKeyKt;
import com.meetme.broadcast.util.CameraApi21Impl;
import com.meetme.broadcast.util.Views;

import kotlin.Unit;

public final class BroadcastUtils {

    /**
     * Default log tag, also used as the name of the SharedPreferences file in saveCameraIndex.
     */
    private static final String tag = "b";

    public static boolean debugEnabled;
    public static boolean fileLogging;
    public static boolean verboseEnabled;

    /**
     * Sent to the engine as the rtc.log_filter parameter, and only when fileLogging is set (see
     * VideoStreamer.configureEngine).
     */
    public static int logFilter = 2063;

    /**
     * Returns null in every branch, so a caller can write field = destroyView(field) to drop its
     * reference. A null view does nothing.
     */
    public static View destroyView(View old) {
        View updated = null;
        if (old == null) {
            updated = null;
        } else if (ViewCompat.isAttachedToWindow(old)) {
            Runnable destroyIfDetached = () -> {
                destroyViewIfDetached(old);
            };
            Log.w(tag, "Destroying a view that is still attached! Scheduling destroy after detach...");
            old.addOnAttachStateChangeListener(new OnDetachListener(old, (view) -> {
                return onViewDetached(old, destroyIfDetached, view);
            }));
            old.postDelayed(destroyIfDetached, 500L);
            Views.postRemoveFromParent(old);
            updated = null;
        } else {
            // Detached: clear the click listener, remove the view from its parent on a later
            // frame, then release its render resources.
            old.setOnClickListener(null);
            Views.postRemoveFromParent(old);
            RenderViewFactoryKt.destroyRenderView(old);
            updated = null;
        }

        return updated;
    }

    public static void setDebug(boolean debug) {
        setDebugLevels(debug, debug);
    }

    /**
     * Both levels go through configure, with the third argument false.
     */
    public static void setDebugLevels(boolean debug, boolean verbose) {
        configure(debug, verbose, false);
    }

    /**
     * The second argument sets fileLogging and the third sets verboseEnabled. The log helpers
     * below check only debugEnabled.
     */
    public static void configure(boolean debug, boolean verbose, boolean log) {
        debugEnabled = debug;
        fileLogging = verbose;
        verboseEnabled = log;
    }

    public static boolean hasCamera(Context context) {
        return CameraApi21Impl.hasCamera(context);
    }

    public static boolean hasFrontCamera(Context context) {
        return CameraApi21Impl.hasFrontCamera(context);
    }

    public static boolean hasViewKey(View view) {
        return ViewKeyKt.getViewKey(view) != null;
    }

    /**
     * Runs from the delayed runnable. A view that is still attached after 500 ms is left as it is.
     */
    private static void destroyViewIfDetached(View view) {
        if (!ViewCompat.isAttachedToWindow(view)) {
            destroyView(view);
        }
    }

    /**
     * Detach callback: removes the pending 500 ms runnable so the teardown is not run a second
     * time, then destroys the now-detached view.
     */
    private static Unit onViewDetached(View old, Runnable destroyIfDetached, View detachedView) {
        old.removeCallbacks(destroyIfDetached);
        destroyView(old);
        return Unit.INSTANCE;
    }

    /**
     * Every helper from here on writes only while debugEnabled is true. The forms without a tag
     * argument use tag.
     */
    public static void debug(String message) {
        debugWithTag(tag, message);
    }

    public static void debugWithTag(String t, String message) {
        if (debugEnabled) {
            Log.d(t, message);
        }

    }

    public static void error(String message) {
        errorWithTagAndThrowable(tag, message, (Throwable) null);
    }

    public static void errorWithTag(String t, String message) {
        errorWithTagAndThrowable(t, message, (Throwable) null);
    }

    /**
     * tr may be null, and the forms without a throwable pass null.
     */
    public static void errorWithTagAndThrowable(String t, String message, Throwable tr) {
        if (debugEnabled) {
            Log.e(t, message, tr);
        }

    }

    public static void errorWithThrowable(String message, Throwable tr) {
        errorWithTagAndThrowable(tag, message, tr);
    }

    public static void verbose(String message) {
        verboseWithTag(tag, message);
    }

    public static void verboseWithTag(String t, String message) {
        if (debugEnabled) {
            Log.v(t, message);
        }

    }

    public static void warn(String message) {
        warnWithTag(tag, message);
    }

    public static void warnWithTag(String t, String message) {
        if (debugEnabled) {
            Log.w(t, message);
        }

    }

    /**
     * Hands the view back to the render-view provider and returns null, so callers can clear their
     * reference as with destroyView.
     */
    public static View releaseView(View oldView) {
        View released = null;
        RenderViewProviderKt.releaseRenderView(oldView);
        return released;
    }

    /**
     * Stored under last_camera_idx in a private preferences file named after tag. apply() writes
     * to disk asynchronously.
     */
    static void saveCameraIndex(Context context, int index) {
        context.getSharedPreferences(tag, Context.MODE_PRIVATE).edit().putInt("last_camera_idx", index).apply();
    }
}
