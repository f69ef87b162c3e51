/*
 * Carries the text a gift is customized with, read from the JSON key text.
 */
package io.wondrous.sns.api.tmg.gift.customizable

import com.google.gson.annotations.SerializedName

data class TmgGiftCustomizationInfo(
    @SerializedName("text")
    val text: String
)
