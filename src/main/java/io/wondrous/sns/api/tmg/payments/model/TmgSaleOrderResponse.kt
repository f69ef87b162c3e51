package io.wondrous.sns.api.tmg.payments.model

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.economy.model.TmgCurrencyBalance

/**
 * A completed sale: the product bought and the buyer's balances afterwards.
 */
data class TmgSaleOrderResponse(
    @SerializedName("orderId") val orderId: String,
    @SerializedName("status") val status: String,
    @SerializedName("product") val product: TmgProduct,
    @SerializedName("balances") val balances: List<TmgCurrencyBalance>?
)
