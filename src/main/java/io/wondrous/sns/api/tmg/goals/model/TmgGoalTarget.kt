/*
 * Goal target sent and received as JSON, pairing a type string with an amount.
 */
package io.wondrous.sns.api.tmg.goals.model

import com.google.gson.annotations.SerializedName

data class TmgGoalTarget(
    @SerializedName("type")
    val type: String,
    @SerializedName("amount")
    val amount: Int
)
