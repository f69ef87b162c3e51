package io.wondrous.sns.api.tmg.nextdate.response

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.profile.model.TmgProfilePhoto

/**
 * The photos of the two users of an accepted date.
 */
data class TmgAcceptedDateResponse(
    @SerializedName("images") val images: Images
) {
    data class Images(
        @SerializedName("broadcaster") val broadcaster: TmgProfilePhoto?,
        @SerializedName("participant") val participant: TmgProfilePhoto?
    )
}
