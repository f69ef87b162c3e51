/*
 * Chosen for the provider-conflict label; its message is nullable, so getMessage may return null.
 */
package io.wondrous.sns.api.tmg.payments.error

import com.google.gson.annotations.SerializedName

data class TmgSaleAuthProviderConflictException(
    @SerializedName("provider") val provider: String,
    @SerializedName("message") val reason: String?
) : TmgSaleAuthException(reason)
