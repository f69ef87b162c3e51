package io.wondrous.sns.api.tmg.levels.model

import com.google.gson.annotations.SerializedName

/**
 * A user's standing as a streamer and as a viewer; a track the user has no level in is null.
 */
data class TmgUserLevelProfileResponse(
    @SerializedName("streamer") val streamer: TmgUserLevelResponse?,
    @SerializedName("viewer") val viewer: TmgUserLevelResponse?
)
