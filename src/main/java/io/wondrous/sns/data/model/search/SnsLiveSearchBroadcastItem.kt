package io.wondrous.sns.data.model.search

import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.SnsGameMode

/**
 * One result of a live broadcast search: the broadcast and its streamer's profile.
 */
data class SnsLiveSearchBroadcastItem(
    val broadcast: SnsLiveSearchBroadcast,
    val profile: Profile
)

/**
 * A live broadcast found by a search. Fields the request did not ask for are null (or empty).
 */
data class SnsLiveSearchBroadcast(
    val id: String,
    val distanceInKm: Double?,
    val badges: List<String>,
    val gameMode: SnsGameMode,
    val totalViewers: Int?,
    val tags: List<String>,
    val description: String?
)
