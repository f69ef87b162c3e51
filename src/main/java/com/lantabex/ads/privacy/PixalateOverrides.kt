/*
 * Exposes one nullable Boolean, applies, whose reads and writes go through a preference delegate
 * backed by a private SharedPreferences file and one shared editor.
 */
package com.lantabex.ads.privacy

import android.content.Context
import android.content.SharedPreferences

import com.lantabex.ads.TmgAds
import com.lantabex.ads.utils.LazyVarBooleanPreference

object PixalateOverrides {
    private val sharedPrefs = TmgAds.appContext.getSharedPreferences("tmg.ads.internal.tools", Context.MODE_PRIVATE)
    private val sharedPrefsEditor = sharedPrefs.edit()

    var applies: Boolean? by LazyVarBooleanPreference(sharedPrefs, sharedPrefsEditor, null, "pixalateOverride")
}
