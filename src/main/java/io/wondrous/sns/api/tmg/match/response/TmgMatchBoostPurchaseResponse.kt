package io.wondrous.sns.api.tmg.match.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.economy.model.TmgCurrencyBalance

/**
 * The viewer's balances after paying for a boost.
 */
data class TmgMatchBoostPurchaseResponse(
    @SerializedName("balances") val balances: List<TmgCurrencyBalance>? = null
)
