/*
 * Exception built by Gson from an error body, whose type field becomes reason.
 */
package io.wondrous.sns.api.tmg.exception.giftorders

import com.google.gson.annotations.SerializedName

class TmgInvalidGiftException(
    @SerializedName("type")
    val reason: TmgInvalidGiftReason
) : Exception()
