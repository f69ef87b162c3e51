/*
 * Counts of new matches and pending likes, each null when the reply leaves it out.
 */
package io.wondrous.sns.api.tmg.match.response

import com.google.gson.annotations.SerializedName

data class TmgMatchCountsResponse(
    @SerializedName("newMatches") val newMatches: Int? = null,
    @SerializedName("pendingLikes") val pendingLikes: Int? = null
)
