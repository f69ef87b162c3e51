/*
 * Reads the hyphenated JSON key max-length into maxLength, which stays null when the key is
 * absent.
 */
package io.wondrous.sns.api.tmg.gift.customizable

import com.google.gson.annotations.SerializedName

data class TmgGiftTextInfo(
    @SerializedName("max-length")
    val maxLength: Int?
)
