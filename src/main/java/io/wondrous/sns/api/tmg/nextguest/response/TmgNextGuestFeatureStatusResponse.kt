/*
 * Gson reads the next-guest feature state into this class: game preferences and participant info,
 * either of which may be null, plus an incompatible-action string and a queue count.
 */
package io.wondrous.sns.api.tmg.nextguest.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.nextguest.model.TmgNextGuestContestantData
import io.wondrous.sns.api.tmg.nextguest.model.TmgNextGuestGameData

/**
 * The property gamePreference is singular, but it reads the plural JSON key gamePreferences.
 */
data class TmgNextGuestFeatureStatusResponse(
    @SerializedName("gamePreferences")
    val gamePreference: TmgNextGuestGameData?,
    @SerializedName("participantInfo")
    val participantInfo: TmgNextGuestContestantData?,
    @SerializedName("incompatibleAction")
    val incompatibleAction: String,
    @SerializedName("queueCount")
    val queueCount: Int
)
