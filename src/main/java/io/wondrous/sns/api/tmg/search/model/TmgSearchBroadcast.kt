package io.wondrous.sns.api.tmg.search.model

import com.google.gson.annotations.SerializedName

/**
 * A live broadcast found by a search, with the fields the request asked for: its distance from the
 * searcher, badges, game [mode], viewers, tags and description. Fields not asked for are null.
 */
data class TmgSearchBroadcast(
    @SerializedName("id") val id: String,
    @SerializedName("distanceInKm") val distanceInKm: Double?,
    @SerializedName("badges") val badges: List<String>?,
    @SerializedName("mode") val mode: String?,
    @SerializedName("totalViewers") val totalViewers: Int?,
    @SerializedName("tags") val tags: List<String>?,
    @SerializedName("description") val description: String?
)
