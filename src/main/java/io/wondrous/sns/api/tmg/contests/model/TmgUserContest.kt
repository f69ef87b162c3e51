package io.wondrous.sns.api.tmg.contests.model

import com.google.gson.annotations.SerializedName

/**
 * A user's standing in a contest; [position] is null while the user is not ranked, and
 * [diamondsToNextPosition] null at the top or when unknown.
 */
data class TmgUserContest(
    @SerializedName("position") val position: Int?,
    @SerializedName("diamondsToNextPosition") val diamondsToNextPosition: Long?,
    @SerializedName("contest") val contest: TmgContest
)
