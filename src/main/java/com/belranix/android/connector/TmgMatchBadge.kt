/*
 * Pairs a TmgMatchBadgeType with an optional timestamp in a serializable value and maps raw type
 * strings to that enum.
 */
package com.belranix.android.connector

import kotlinx.serialization.Serializable

@Serializable
data class TmgMatchBadge @JvmOverloads constructor(val type: TmgMatchBadgeType, val timestamp:Long? = null)  {
    companion object {
        const val TMG_MATCH_TIMESTAMP = "tmg_match"
        const val TMG_MATCH_BOOSTED = "tmg_match_boosted"

        @JvmStatic
        fun convertToTmgMatchBadgeType(type: String): TmgMatchBadgeType {
            return when (type) {
                TMG_MATCH_TIMESTAMP -> TmgMatchBadgeType.MATCH
                TMG_MATCH_BOOSTED -> TmgMatchBadgeType.BOOST
                else -> TmgMatchBadgeType.UNKNOWN
            }
        }
    }
}
