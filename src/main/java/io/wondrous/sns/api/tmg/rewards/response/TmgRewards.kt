/*
 * Deprecated Gson wrapper pairing the rewards list with its shared custom parameters.
 */
package io.wondrous.sns.api.tmg.rewards.response

import com.google.gson.annotations.SerializedName

@Deprecated("")
data class TmgRewards (
    @SerializedName("rewards") val rewards: List<TmgRewardResponse>,
    @SerializedName("customParams") val tmgCustomParams: TmgCustomParams
)
