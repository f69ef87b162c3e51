/*
 * Holds the distance preference: an on/off flag and minimum and maximum bounds in kilometres as
 * floats.
 */
package io.wondrous.sns.match.data

data class MatchPreferencesConfig(
    val isDistanceEnabled: Boolean,
    val minDistanceKm: Float,
    val maxDistanceKm: Float
)
