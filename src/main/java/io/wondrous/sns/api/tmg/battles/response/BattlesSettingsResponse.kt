/*
 * Holds two battle settings flags: whether challenges are accepted and whether battle chat is
 * merged.
 */
package io.wondrous.sns.api.tmg.battles.response

import com.google.gson.annotations.SerializedName

data class BattlesSettingsResponse(
    @SerializedName("acceptingChallenges")
    val acceptingChallenges: Boolean,
    @SerializedName("mergeBattleChat")
    val mergeBattleChat: Boolean
)
