package io.wondrous.sns.api.tmg.profile.response

import com.google.gson.annotations.SerializedName

/**
 * What the user lets others see; null when the user has not chosen.
 */
data class TmgPrivacySettings(
    @SerializedName("showLocation") val showLocation: Boolean?,
    @SerializedName("showGdprData") val showGdprData: Boolean?
)
