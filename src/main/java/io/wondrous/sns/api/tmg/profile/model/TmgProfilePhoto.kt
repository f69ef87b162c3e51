package io.wondrous.sns.api.tmg.profile.model

import com.google.gson.annotations.SerializedName

/**
 * A profile photo in its two sizes.
 */
data class TmgProfilePhoto(
    @SerializedName("square") val square: String?,
    @SerializedName("large") val large: String?
)
