/*
 * Changes next date settings; it has the same fields as the start request, minus streamId.
 */
package io.wondrous.sns.api.tmg.nextdate.request

import com.google.gson.annotations.SerializedName

data class TmgUpdateNextDateRequest(
    @SerializedName("ageFilterEnabled") val ageFilterEnabled: Boolean,
    @SerializedName("locationFilterEnabled") val locationFilterEnabled: Boolean,
    @SerializedName("gender") val gender: String?,
    @SerializedName("roundTimeSeconds") val roundTimeSeconds: Int?,
    @SerializedName("blindDateEnabled") val isBlindDateEnabled: Boolean
)
