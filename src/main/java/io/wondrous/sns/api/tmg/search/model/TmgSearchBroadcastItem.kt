package io.wondrous.sns.api.tmg.search.model

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.profile.model.TmgProfile

/**
 * One search result: a live broadcast and the profile of its streamer.
 */
data class TmgSearchBroadcastItem(
    @SerializedName("broadcast") val broadcast: TmgSearchBroadcast,
    @SerializedName("profile") val profile: TmgProfile
)
