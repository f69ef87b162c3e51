/*
 * Gson model for one entry in a details page, pairing a user's profile with the spotlight object
 * read from JSON key "spotlight".
 */
package io.wondrous.sns.api.tmg.spotlight.model

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.profile.model.TmgProfile

data class TmgSpotlightDetails(
    @SerializedName("profile") val profile: TmgProfile,
    @SerializedName("spotlight") val spotlightDetails: TmgSpotlightDetailsItem
)
