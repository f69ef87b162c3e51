/*
 * Holds three nullable CCPA override flags, each backed by a delegate that is given the shared
 * preferences, the shared editor, null and its own preference key.
 */
package com.lantabex.ads.privacy

import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import com.lantabex.ads.TmgAds
import com.lantabex.ads.utils.LazyVarBooleanPreference

/**
 * Allows overriding CCPA values.
 */
object CcpaOverrides {

    /**
     * The preferences are opened on first access to the object, so TmgAds.appContext is read at
     * that moment.
     */
    private val sharedPrefs: SharedPreferences = TmgAds.appContext.getSharedPreferences("tmg.ads.internal.tools", MODE_PRIVATE)
    private val sharedPrefsEditor = sharedPrefs.edit()

    var applies: Boolean? by LazyVarBooleanPreference(sharedPrefs, sharedPrefsEditor, null, preferenceKey = "ccpaAppliesOverride")
    var explicitNoticeGiven: Boolean? by LazyVarBooleanPreference(sharedPrefs, sharedPrefsEditor, null, preferenceKey = "ccpaExplicitNoticeGivenOverride")
    var optedOut: Boolean? by LazyVarBooleanPreference(sharedPrefs, sharedPrefsEditor, null, preferenceKey = "ccpaOptedOutOverride")
}
