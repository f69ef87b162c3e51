/*
 * Binds the battles auto-rematch boolean to one fixed key in the injected SharedPreferences, with
 * false given as its default.
 */
package io.wondrous.sns.battles

import android.content.SharedPreferences

import io.wondrous.sns.preference.BooleanPreference

import javax.inject.Inject

class BattlesAutoRematchPreference @Inject constructor(
        sharedPrefs: SharedPreferences
) : BooleanPreference(sharedPrefs, "battles_auto_rematch_enabled", false)
