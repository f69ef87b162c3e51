/*
 * Gson-mapped guest settings with a nullable display value; the companion constants name three
 * display sizes.
 */
package io.wondrous.sns.api.tmg.guest

import com.google.gson.annotations.SerializedName

data class TmgGuestSettings(
        @SerializedName("display")
        val display: String?
) {

    companion object {
        const val DISPLAY_SMALL = "small"
        const val DISPLAY_MEDIUM = "medium"
        const val DISPLAY_LARGE = "large"
    }
}
