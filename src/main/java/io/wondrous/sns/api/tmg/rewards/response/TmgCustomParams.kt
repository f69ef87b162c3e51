/*
 * Gson-mapped rewards settings: tooltip soft and hard dismissal delays, the icon offer amount,
 * icon image paths, and the delay before the next check.
 */
package io.wondrous.sns.api.tmg.rewards.response

import com.google.gson.annotations.SerializedName

data class TmgCustomParams(
    @SerializedName("softDismissTooltipAfterSeconds") val softDismissTooltipAfterSeconds: Int,
    @SerializedName("hardDismissTooltipAfterSeconds") val hardDismissTooltipAfterSeconds: Int,
    @SerializedName("iconOfferAmount") val iconOfferAmount: Int,
    @SerializedName("iconPaths") val iconPaths: List<String>,
    @SerializedName("secondsToNextCheck") val secondsToNextCheck: Int
)
