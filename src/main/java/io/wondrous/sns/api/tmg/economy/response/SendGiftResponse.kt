package io.wondrous.sns.api.tmg.economy.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.economy.model.TmgCurrencyBalance

/**
 * The answer to a gift order: the sender's balances after paying, null when the server leaves
 * them out.
 */
data class SendGiftResponse(
    @SerializedName("balances") val balances: List<TmgCurrencyBalance>?
)
