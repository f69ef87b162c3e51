/*
 * Gson response that maps the JSON key locationURL onto the Kotlin property locationUrl.
 */
package io.wondrous.sns.api.tmg.media.response

import com.google.gson.annotations.SerializedName

data class TmgLocationUrlResponse(
    @SerializedName("locationURL")
    val locationUrl: String
)
