package io.wondrous.sns.api.tmg.battles.model

import com.google.gson.annotations.SerializedName

/**
 * A late vote that turned the round in a battle status update: who sent it and for whom.
 */
data class TmgBattlesSnipeInfo(
    @SerializedName("sniperUserId")
    val sniperUserId: String? = null,
    @SerializedName("battlerUserId")
    val battlerUserId: String? = null
)
