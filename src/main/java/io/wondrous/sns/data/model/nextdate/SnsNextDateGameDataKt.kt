/*
 * Extension checks that decide whether a user may join a game; each filter passes while it is
 * disabled, and canJoin requires the age, gender and distance checks all to pass.
 */
@file:JvmName("SnsNextDateGameDataKt")

package io.wondrous.sns.data.model.nextdate

import android.location.Location

import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.util.extensions.orFalse

import kotlin.ranges.IntRange

fun SnsNextDateGameData.isLocationFilterEnabled() = lat != null && lon != null && maxDistanceInKm != null

fun SnsNextDateGameData.isInAgeRange(userAge: Int?) = if (targetAgeFrom != null && targetAgeTo != null) {
    // Both bounds are inclusive, so 18 to 25 accepts 25; a null userAge is not contained and
    // fails.
    IntRange(targetAgeFrom, targetAgeTo).contains(userAge)
} else true

fun SnsNextDateGameData.compareGender(gameUser: SnsNextDateGameUser) =
        if (targetGender == null || targetGender == Gender.UNKNOWN) true
        else gameUser.isMatchingGender(targetGender)

fun SnsNextDateGameData.isNearBy(userLocation: Location?) =
        if (isLocationFilterEnabled()) {
            Location("game_location_provider").apply {
                latitude = lat!!
                longitude = lon!!
            }.let { gameLocation -> userLocation?.distanceTo(gameLocation)?.div(1000) }
                    ?.let { distance -> distance < maxDistanceInKm!! }
        } else true

fun SnsNextDateGameData.canJoin(streamUser: SnsNextDateGameUser) =
        isInAgeRange(streamUser.age) &&
                compareGender(streamUser) &&
                isNearBy(streamUser.location).orFalse()

fun SnsNextDateGameData.canAnyoneJoin() =
        !(isAgeFilterEnabled() || isLocationFilterEnabled() || isGenderFilterEnabled())
