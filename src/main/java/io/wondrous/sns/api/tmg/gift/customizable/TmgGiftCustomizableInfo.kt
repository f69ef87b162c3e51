/*
 * Groups customizable gift options, where text holds a TmgGiftTextInfo and is null when the JSON
 * omits it.
 */
package io.wondrous.sns.api.tmg.gift.customizable

import com.google.gson.annotations.SerializedName

data class TmgGiftCustomizableInfo(
    @SerializedName("text")
    val textInfo: TmgGiftTextInfo?
)
