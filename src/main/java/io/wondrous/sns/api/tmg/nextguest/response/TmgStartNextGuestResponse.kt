/*
 * Gson reads into this class only the gameId returned for a start request.
 */
package io.wondrous.sns.api.tmg.nextguest.response

import com.google.gson.annotations.SerializedName

data class TmgStartNextGuestResponse(
    @SerializedName("gameId")
    val gameId: String
)
