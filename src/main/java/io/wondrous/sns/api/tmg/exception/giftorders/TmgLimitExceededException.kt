/*
 * Exception built by Gson from a limit error body, carrying the owner, currency, and the
 * requestedAt and blockedUntil times as Long values.
 */
package io.wondrous.sns.api.tmg.exception.giftorders

import com.google.gson.annotations.SerializedName

class TmgLimitExceededException(
    @SerializedName("type")
    val type: TmgLimitExceededType,
    @SerializedName("owner")
    val tmgUserId: String,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("requestedAt")
    val requestedAt: Long,
    @SerializedName("blockedUntil")
    val blockedUntil: Long
) : Exception()
