/*
 * Gson-mapped balance payload; an absent field leaves balance zero and currency null.
 */
package io.wondrous.sns.api.tmg.economy.response

import com.google.gson.annotations.SerializedName

data class BalanceResponse(
    @SerializedName("balance")
    var balance: Long = 0,

    @SerializedName("currency")
    var currency: String? = null
)
