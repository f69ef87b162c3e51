package com.mopub.mraid;

import android.os.Build;
import android.view.View;

import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubWebViewController;

import java.lang.reflect.Field;

/**
 * Guards the Runnable of each WaitRequest so that it only runs while all of the request's
 * Views are attached. The check needs API level 19; below that the Runnable always runs.
 */
public class DetachableScreenMetricsWaiter extends MoPubWebViewController.ScreenMetricsWaiter {

    /**
     * Both stay null if either lookup fails; guardRequest then leaves requests unwrapped.
     */
    static Field runnableField;
    static Field viewsField;

    static {
        try {
            // The value of this field is read and written as a Runnable.
            runnableField = MoPubWebViewController.ScreenMetricsWaiter.WaitRequest.class.getDeclaredField("e");
            runnableField.setAccessible(true);

            // The value of this field is read as a View[].
            viewsField = MoPubWebViewController.ScreenMetricsWaiter.WaitRequest.class.getDeclaredField("a");
            viewsField.setAccessible(true);
        } catch (NoSuchFieldException ex) {
            // Only NoSuchFieldException is caught here.
            MoPubLog.w("DetachableScreenMetricsWaiter: failed access handler", ex);
        }
    }

    /**
     * Overrides the Runnable in the WaitRequest so that it checks for attached Views before executing
     * the Runnable.
     *
     * @param request The WaitRequest to guard, changing the internal Runnable in the process
     */
    private void guardRequest(MoPubWebViewController.ScreenMetricsWaiter.WaitRequest request) {
        if (runnableField == null || viewsField == null) {
            // no-op; fail gracefully
            return;
        }

        try {
            Runnable runnable = (Runnable) runnableField.get(request);
            // A null Runnable is left as is, with nothing to wrap.
            if (runnable != null) {
                runnableField.set(request, new GuardedRunnable(request, runnable));
            }
        } catch (IllegalAccessException ex) {
            MoPubLog.w("DetachableScreenMetricsWaiter: error guarding WaitRequest Runnable against detach", ex);
        }
    }

    @Override
    public WaitRequest waitFor(View... views) {
        // The request is guarded before it is returned, so callers only ever see the wrapped
        // Runnable.
        WaitRequest request = super.waitFor(views);
        guardRequest(request);

        return request;
    }

    /**
     * Only created after both fields were found, so viewsField is non-null here.
     */
    static class GuardedRunnable implements Runnable {
        Runnable runnable;
        WaitRequest request;

        public GuardedRunnable(MoPubWebViewController.ScreenMetricsWaiter.WaitRequest request, Runnable runnable) {
            this.request = request;
            this.runnable = runnable;
        }

        /**
         * Checks whether all Views in the WaitRequest are attached. Always true below API level 19
         * or when the Views cannot be read.
         *
         * @return true if all views are attached, false otherwise
         */
        boolean areViewsAttached() {
            // View.isAttachedToWindow needs API level 19.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                return true;
            }

            try {
                View[] views = (View[]) viewsField.get(request);
                if (views == null) {
                    return true;
                }

                for (View view : views) {
                    if (!view.isAttachedToWindow()) {
                        return false;
                    }
                }
            } catch (IllegalAccessException ex) {
                MoPubLog.w("DetachableScreenMetricsWaiter: error getting views from the WaitRequest", ex);
            }

            return true;
        }

        @Override
        public void run() {
            // A detached View drops the Runnable silently; it is not retried.
            if (!areViewsAttached()) {
                return;
            }

            runnable.run();
        }
    }
}
