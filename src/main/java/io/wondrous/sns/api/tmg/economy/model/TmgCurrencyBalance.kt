package io.wondrous.sns.api.tmg.economy.model

import com.google.gson.annotations.SerializedName

/**
 * The balance of one of the user's currencies.
 */
data class TmgCurrencyBalance(
    @SerializedName("currency") val currency: String,
    @SerializedName("balance") val balance: Long
)
