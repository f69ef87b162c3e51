@file:JvmName("SnsFeaturesKt")

package com.selvetor.sns.features

/**
 * Tells which [SnsFeature]s are switched on.
 */
abstract class SnsFeatures {

    abstract fun isActive(feature: SnsFeature): Boolean
}

fun SnsFeatures.isProfileRoadblockOn(): Boolean = isActive(SnsFeature.PROFILE_ROADBLOCK)
