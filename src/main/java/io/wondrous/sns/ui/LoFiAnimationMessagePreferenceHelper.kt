/*
 * Throttles a message by storing when it was last shown as a long preference; shouldShow is true
 * only when the clock is strictly past that time plus frequencyInMillis, so a stored 1000 with
 * frequency 500 needs a time above 1500.
 */
package io.wondrous.sns.ui

import android.content.SharedPreferences

import io.wondrous.sns.preference.LongPreference

import javax.inject.Inject

import io.wondrous.sns.util.SnsClock

class LoFiAnimationMessagePreferenceHelper @Inject constructor(
    preferences: SharedPreferences, private val clock: SnsClock
) : LongPreference(preferences, KEY) {

    fun shouldShow(frequencyInMillis: Long): Boolean {
        return get() + frequencyInMillis < clock.currentTime()
    }

    fun shown() {
        set(clock.currentTime())
    }

    companion object {
        private const val KEY = "key_lofi_animation_message_preference_helper"
    }
}
