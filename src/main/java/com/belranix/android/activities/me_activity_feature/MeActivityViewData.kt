package com.belranix.android.activities.me_activity_feature

/**
 * What the Me menu shows: the user's points, whether it offers the photo verification, shows the
 * verified badge, and offers VIP.
 */
data class MeActivityViewData(
    val userPoints: String,
    val allowPhotoVerification: Boolean,
    val showPhotoVerificationBadge: Boolean,
    val showVip: Boolean
)
