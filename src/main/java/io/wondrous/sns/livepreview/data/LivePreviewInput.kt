/*
 * Describes what a live preview request is built from: one or many user ids, one or many video
 * items, or a generic list query.
 */
package io.wondrous.sns.livepreview.data

import android.location.Location
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.data.model.feed.SnsSearchFilters
import io.wondrous.sns.data.model.userids.TmgUserId

sealed class LivePreviewInput {

    data class UserId(
        @TmgUserId val userId: String
    ): LivePreviewInput()

    data class UserIdList(val userIdList: List<String>): LivePreviewInput()

    data class TmgVideoItem(val video: VideoItem): LivePreviewInput()

    data class TmgVideoItemList(val videoList: List<VideoItem>): LivePreviewInput()

    /**
     * By default the query asks for 7 items, with no location and no search filters.
     */
    data class GenericPreviewList(
        val count: Int = 7,
        val location: Location? = null,
        val filters: SnsSearchFilters? = null
    ): LivePreviewInput()
}

/**
 * Single-item variants become one-element lists, and list variants are returned as they are.
 * GenericPreviewList has no items, so it reaches the else branch, where error throws
 * IllegalStateException.
 */
fun LivePreviewInput.toList(): List<Any> = when (this) {
    is LivePreviewInput.UserId -> listOf(userId)
    is LivePreviewInput.UserIdList -> userIdList
    is LivePreviewInput.TmgVideoItem -> listOf(video)
    is LivePreviewInput.TmgVideoItemList -> videoList
    else -> error("Cannot convert to list: $this")
}
