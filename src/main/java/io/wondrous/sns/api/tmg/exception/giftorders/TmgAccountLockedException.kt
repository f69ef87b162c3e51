/*
 * Exception built by Gson from an account-locked error body, carrying the lock type, owner id,
 * account status, account type and currency.
 */
package io.wondrous.sns.api.tmg.exception.giftorders

import com.google.gson.annotations.SerializedName

data class TmgAccountLockedException(
    @SerializedName("type")
    val type: TmgAccountLockedType,
    @SerializedName("owner")
    val userId: String,
    @SerializedName("accountStatus")
    val accountStatus: String,
    @SerializedName("accountType")
    val accountType: String,
    @SerializedName("currency")
    val currency: String
) : Exception()
