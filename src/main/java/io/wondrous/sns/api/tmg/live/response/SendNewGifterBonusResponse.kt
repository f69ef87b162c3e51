/*
 * Currency balances returned with a new-gifter bonus; null when the body has no "balances" field.
 */
package io.wondrous.sns.api.tmg.live.response

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.economy.model.TmgCurrencyBalance

data class SendNewGifterBonusResponse(
    @SerializedName("balances")
    val balances: List<TmgCurrencyBalance>?
)
