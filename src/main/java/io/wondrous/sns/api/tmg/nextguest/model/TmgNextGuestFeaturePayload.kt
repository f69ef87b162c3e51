/*
 * Gson model bundling game preferences, an optional participant and the queue count; the JSON key
 * gamePreferences maps to the singular property gamePreference.
 */
package io.wondrous.sns.api.tmg.nextguest.model

import com.google.gson.annotations.SerializedName

data class TmgNextGuestFeaturePayload(
    @SerializedName("gamePreferences")
    val gamePreference: TmgNextGuestGameData,
    @SerializedName("participantInfo")
    val participantInfo: TmgNextGuestContestantData?,
    @SerializedName("incompatibleAction")
    val incompatibleAction: String,
    @SerializedName("queueCount")
    val queueCount: Int
)
