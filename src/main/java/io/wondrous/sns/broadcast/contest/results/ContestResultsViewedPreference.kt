/*
 * Keeps the set of contest ids whose results were shown, under one SharedPreferences key.
 */
package io.wondrous.sns.broadcast.contest.results

import android.content.SharedPreferences

import io.wondrous.sns.preference.StringSetPreference

class ContestResultsViewedPreference(
        preference: SharedPreferences
) : StringSetPreference(preference, "pref_key_contest_ids_viewed")
