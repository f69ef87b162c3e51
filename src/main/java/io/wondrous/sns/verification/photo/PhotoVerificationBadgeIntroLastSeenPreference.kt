/*
 * Stores, in the photo-badge shared preferences, when the badge intro was last seen in
 * milliseconds, and reports whether enough time has passed to show it again.
 */
package io.wondrous.sns.verification.photo

import android.content.SharedPreferences
import io.wondrous.sns.preference.LongPreference
import javax.inject.Inject
import javax.inject.Named
import io.wondrous.sns.util.SnsClock

class PhotoVerificationBadgeIntroLastSeenPreference @Inject constructor(
    @Named("photo-badge-shared-pref") preferences: SharedPreferences,
    private val clock: SnsClock
) : LongPreference(preferences, "photo_verification_badge_intro_last_seen_ms") {

    /**
     * Stamps the current clock time as the last-seen moment.
     */
    fun set() {
        set(clock.currentTime())
    }

    /**
     * For example, last seen at 1000 and now 5000 with frequency 3000 gives 4000 >= 3000, so this
     * returns true.
     */
    fun shouldShow(frequencyInMillis: Long) = (clock.currentTime() - get()) >= frequencyInMillis
}
