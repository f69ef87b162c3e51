/*
 * Boolean flag in the photo-badge shared preferences, which
 * PhotoVerificationBadgeIsSelfVerifiedUseCase sets to true once the user owns the badge SKU.
 */
package io.wondrous.sns.verification.photo

import android.content.SharedPreferences
import io.wondrous.sns.preference.BooleanPreference
import javax.inject.Inject
import javax.inject.Named

class PhotoVerificationBadgeShowReverifyPreference @Inject constructor(
    @Named("photo-badge-shared-pref") preferences: SharedPreferences,
) : BooleanPreference(preferences, "photo_verification_badge_show_reverify")
