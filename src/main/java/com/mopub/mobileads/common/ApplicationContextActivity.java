package com.mopub.mobileads.common;

import android.app.Activity;
import android.content.Context;

/**
 * A {@link Activity} wrapper around the {@link Activity#getApplicationContext()}. This
 * {@link Activity} is intended to persist only as a <code>Context</code> holder. <code>Activity</code>
 * methods are not expected to work properly.
 */
public class ApplicationContextActivity extends Activity {
    /**
     * Only the application Context becomes the base, even when an Activity is passed in, so that
     * Activity is not held here.
     */
    public ApplicationContextActivity(Context applicationContext) {
        attachBaseContext(applicationContext.getApplicationContext());
    }

    /**
     * Always true, since this holder never stands for a live, visible Activity.
     */
    @Override
    public boolean isFinishing() {
        return true;
    }

    /** Returns false, as this <code>Activity</code> has no window focus. */
    @Override
    public boolean hasWindowFocus() {
        return false;
    }
}
