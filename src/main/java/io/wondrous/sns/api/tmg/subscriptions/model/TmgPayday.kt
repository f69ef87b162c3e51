/*
 * Gson model returned by the wallet endpoint, pairing a currency account balance with a nextPayout
 * number.
 */
package io.wondrous.sns.api.tmg.subscriptions.model

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.economy.model.TmgCurrencyBalance

data class TmgPayday(
    @SerializedName("account") val account: TmgCurrencyBalance,
    @SerializedName("nextPayout") val nextPayout: Long
)
