package io.wondrous.sns.api.tmg.polls.request

import com.google.gson.annotations.SerializedName

/**
 * A vote for the option at [optionIndex], paid with the vote product [productId].
 */
data class SendVoteRequest(
    @SerializedName("optionIndex") val optionIndex: Int,
    @SerializedName("productId") val productId: String
)
