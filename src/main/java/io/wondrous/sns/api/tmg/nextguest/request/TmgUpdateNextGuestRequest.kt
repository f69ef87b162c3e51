/*
 * Carries new round-time and repeat settings; unlike the start request, it names no broadcast.
 */
package io.wondrous.sns.api.tmg.nextguest.request

import com.google.gson.annotations.SerializedName

data class TmgUpdateNextGuestRequest(
    @SerializedName("roundTime")
    val roundTime: Int?,
    @SerializedName("allowRepeats")
    val allowRepeats: String?
)
