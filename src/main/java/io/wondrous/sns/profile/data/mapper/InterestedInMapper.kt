/*
 * Derives whom a profile is interested in from its gender and orientation. The map method is the
 * entry point, and it picks one helper per gender to do the lookup.
 */
package io.wondrous.sns.profile.data.mapper

import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.data.model.Gender.FEMALE
import io.wondrous.sns.data.model.Gender.MALE
import io.wondrous.sns.data.model.InterestedIn
import io.wondrous.sns.data.model.Orientation
import io.wondrous.sns.data.model.Orientation.BISEXUAL
import io.wondrous.sns.data.model.Orientation.GAY
import io.wondrous.sns.data.model.Orientation.STRAIGHT

class InterestedInMapper {
    /**
     * For a female profile, STRAIGHT gives MEN and GAY gives WOMEN.
     */
    private fun mapFemale(orientation: Orientation): InterestedIn? {
        return when (orientation) {
            STRAIGHT -> InterestedIn.MEN
            GAY -> InterestedIn.WOMEN
            BISEXUAL -> InterestedIn.BOTH
            // The other orientations have no interest to map to.
            else -> null
        }
    }

    /**
     * Mirror of mapFemale: STRAIGHT gives WOMEN and GAY gives MEN.
     */
    private fun mapMale(orientation: Orientation): InterestedIn? {
        return when (orientation) {
            STRAIGHT -> InterestedIn.WOMEN
            GAY -> InterestedIn.MEN
            BISEXUAL -> InterestedIn.BOTH
            // The other orientations have no interest to map to.
            else -> null
        }
    }

    /**
     * Returns null when orientation is null, when gender is neither FEMALE nor MALE, or when the
     * orientation has no mapping. For example, MALE with GAY gives MEN.
     */
    fun map(gender: Gender?, orientation: Orientation?): InterestedIn? {
        return orientation?.let {
            when (gender) {
                FEMALE -> mapFemale(orientation)
                MALE -> mapMale(orientation)
                else -> null
            }
        }
    }
}
