package io.wondrous.sns.api.tmg.polls.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.economy.model.TmgCurrencyBalance

/**
 * The user's balances after paying for a vote; null when the server leaves them out.
 */
data class TmgSendVoteResponse(
    @SerializedName("balances") val balances: List<TmgCurrencyBalance>?
)
