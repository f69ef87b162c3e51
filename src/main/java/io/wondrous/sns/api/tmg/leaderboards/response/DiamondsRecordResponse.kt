/*
 * Gson-mapped record of one user's score for a given currency and period, each field bound to its
 * JSON key.
 */
package io.wondrous.sns.api.tmg.leaderboards.response

import com.google.gson.annotations.SerializedName

data class DiamondsRecordResponse(
    @SerializedName("networkUserId")
    val networkUserId: String,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("period")
    val period: String,
    @SerializedName("score")
    val score: Long
)
