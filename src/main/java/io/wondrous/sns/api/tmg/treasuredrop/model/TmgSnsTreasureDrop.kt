/*
 * Holds a treasure drop within a broadcast as parsed by Gson. The reward total and winner slot
 * count are nullable, so the JSON may omit them.
 */
package io.wondrous.sns.api.tmg.treasuredrop.model

import com.google.gson.annotations.SerializedName

data class TmgSnsTreasureDrop(
        @field:SerializedName("broadcastId") val broadcastId: String,
        @field:SerializedName("treasureDropId") val treasureDropId: String,
        @field:SerializedName("owner") val owner: String,
        @field:SerializedName("totalRewardAmount") val totalRewardAmount: Int?,
        @field:SerializedName("winnerSlots") val winnerSlots: Int?
)
