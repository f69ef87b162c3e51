package io.wondrous.sns.api.tmg.streamhistory.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.profile.model.TmgLocation
import io.wondrous.sns.api.tmg.profile.model.TmgProfilePhoto

/**
 * A user who gifted in the stream, with the diamonds the gifts earned.
 */
data class TmgTopGifter(
    @SerializedName("userId") val userId: String,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("images") val images: List<TmgProfilePhoto>,
    @SerializedName("diamonds") val diamondsInStream: Long,
    @SerializedName("location") val location: TmgLocation?
)
