/*
 * Describes one treasure drop variant from config: its id, reward amount and winner count.
 */
package io.wondrous.sns.api.tmg.treasuredrop.response

import com.google.gson.annotations.SerializedName

data class TmgTreasureDropOption(
        @field:SerializedName("id") val id: String,
        @field:SerializedName("amount") val amount: Int,
        @field:SerializedName("winners") val winners: Int
)
