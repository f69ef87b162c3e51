/*
 * Gson model of a goal as the server returns it, with the target key mapped to goal. The
 * amountReached default of 0 applies when the class is constructed in Kotlin.
 */
package io.wondrous.sns.api.tmg.goals.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.goals.model.TmgGoalTarget

data class TmgGoalsResponse(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("target") val goal: TmgGoalTarget,
    @SerializedName("amountReached") val amountReached: Int = 0
)
