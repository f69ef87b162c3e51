/*
 * Chosen for the item-already-owned label; its message becomes the exception message.
 */
package io.wondrous.sns.api.tmg.payments.error

import com.google.gson.annotations.SerializedName

data class TmgSaleAuthItemAlreadyOwnedException(
    @SerializedName("message") val reason: String
) : TmgSaleAuthException(reason)
