package com.belranix.android.activityfeatures;

import android.content.Context;

import com.belranix.android.base.BelranixApp;

/**
 * The state the screens' features keep for the logged-in user: which popups the popup manager
 * has shown ("popup_manager_shared_prefs", "firstpopup_shared_prefs").
 */
public class ActivityFeatures {

    /** Forgets the features' per-user state (logout), so the next user starts fresh. */
    public static void reset() {
        Context context = BelranixApp.getAppContext();
        context.getSharedPreferences("popup_manager_shared_prefs", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("firstpopup_shared_prefs", Context.MODE_PRIVATE).edit().clear().apply();
    }
}
