/*
 * This is the default subtype for unregistered labels; both of its fields are nullable, including
 * the message.
 */
package io.wondrous.sns.api.tmg.payments.error

import com.google.gson.annotations.SerializedName

data class TmgSaleAuthUnknownException(
    @SerializedName("message") val reason: String?,
    @SerializedName("type") val type: String?
) : TmgSaleAuthException(reason)
