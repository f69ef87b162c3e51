package io.wondrous.sns.api.tmg.economy.model

import com.google.gson.annotations.SerializedName

/**
 * A poll vote product: what a vote costs the voter ([purchase]) and what it is worth to the
 * streamer ([exchange], in diamonds).
 */
data class TmgPollVoteProduct(
    @SerializedName("id") val id: String,
    @SerializedName("purchase") val purchase: TmgProductPrice,
    @SerializedName("exchange") val exchange: TmgProductPrice
)
