/*
 * Turns battle feed data into per-video discover items. Raw VideoItems are first paired into
 * BattleUserVideoFeedItems through their related broadcast ids. A feed list is then flattened so
 * each battle card, whether standalone or inside a marquee or multi-row item, becomes two
 * DiscoverUserVideoFeedItems marked LANDSCAPE_BATTLE.
 */
package io.wondrous.sns.feed2.model

import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.data.model.discover.DiscoverCardType
import io.wondrous.sns.data.model.discover.DiscoverLayoutType

sealed class LiveFeedItem

/**
 * Keeps video and metadata from one battle side and attaches the caller's category, layout type
 * and card type; the card type is required here although the target field is nullable.
 */
fun UserVideoFeedItem.toDiscoverUserVideoFeedItem(
    category: String?,
    layoutType: DiscoverLayoutType?,
    cardType: DiscoverCardType
) = DiscoverUserVideoFeedItem(
    video = video,
    metadata = metadata,
    category = category,
    layoutType = layoutType,
    cardType = cardType
)

/**
 * Pairs each video with the first id in its relatedBroadcasts. Example: for A→B, B→A, C→D, D→C, A
 * makes (A,B) and marks B, B is skipped, C makes (C,D), giving two battles. An empty
 * relatedBroadcasts, or a related id not in this list, makes first() throw NoSuchElementException.
 */
internal fun List<VideoItem>.toBattleVideoFeedItems(): List<BattleUserVideoFeedItem> = mutableListOf<String>()
    .let { groupedItems ->
        mutableListOf<BattleUserVideoFeedItem>().apply {
            this@toBattleVideoFeedItems.forEach { videoItem ->
                val objectId = videoItem.video.objectId
                if (!groupedItems.contains(objectId)) {
                    val objectIdToFind = videoItem.metadata.relatedBroadcasts.first()
                    val secondVideoItem = this@toBattleVideoFeedItems.first { it.video.objectId == objectIdToFind }
                    add(
                        BattleUserVideoFeedItem(
                            battleLeftVideoItem = UserVideoFeedItem(videoItem.video, videoItem.metadata),
                            battleRightVideoItem = UserVideoFeedItem(secondVideoItem.video, secondVideoItem.metadata)
                        )
                    )
                    groupedItems.add(objectIdToFind) // the related video is already paired, so it starts no battle of its own
                }
            }
        }
    }

/**
 * Keeps only battle items, each split into its left then right video, and drops all others:
 * [battle X, user Y] yields [X left, X right], and a list with no battles yields an empty list.
 */
internal fun List<DiscoverFeedItem>.extractBattleItems(): List<DiscoverFeedItem> = mutableListOf<DiscoverFeedItem>()
    .apply {
        this@extractBattleItems.forEach {
            if (it is DiscoverBattleUserVideoFeedItem) {
                add(
                    with(it) {
                        battleUserVideoFeedItem.battleLeftVideoItem.toDiscoverUserVideoFeedItem(
                            category,
                            layoutType,
                            DiscoverCardType.LANDSCAPE_BATTLE
                        )
                    }
                )
                add(
                    with(it) {
                        battleUserVideoFeedItem.battleRightVideoItem.toDiscoverUserVideoFeedItem(
                            category,
                            layoutType,
                            DiscoverCardType.LANDSCAPE_BATTLE
                        )
                    }
                )
            }
        }
    }

/**
 * Each of DiscoverBattleUserVideoFeedItem actually has 2 videos, so here we map battle items to user items,
 * one per video, also inside marquee and multi row items.
 * For one discover card on a UI level we get 2 images and 2 videos on a Data level.
 * */
internal fun List<LiveFeedItem>.mapDiscoverBattleItemsToDiscoverUserItems(): List<LiveFeedItem> = mutableListOf<LiveFeedItem>()
    .apply {
        this@mapDiscoverBattleItemsToDiscoverUserItems.forEach {
            when (it) {
                is DiscoverFeedMarqueeItem -> {
                    with(it.videoItems.extractBattleItems()) {
                        // With no battle inside, the empty result is discarded and the marquee is
                        // kept as is; otherwise its videoItems become the split battle videos.
                        if (isNotEmpty()) add(it.copy(videoItems = this)) else add(it)
                    }
                }
                is DiscoverFeedMultiRowItem -> {
                    // Same rule as for marquees, through the multi-row item's data-class copy.
                    with(it.videoItems.extractBattleItems()) {
                        if (isNotEmpty()) add(it.copy(videoItems = this)) else add(it)
                    }
                }
                is DiscoverBattleUserVideoFeedItem -> {
                    // A top-level battle card becomes two consecutive items, left then right, so
                    // the output can be longer than the input.
                    add(
                        with(it) {
                            battleUserVideoFeedItem.battleLeftVideoItem.toDiscoverUserVideoFeedItem(
                                category,
                                layoutType,
                                DiscoverCardType.LANDSCAPE_BATTLE
                            )
                        }
                    )
                    add(
                        with(it) {
                            battleUserVideoFeedItem.battleRightVideoItem.toDiscoverUserVideoFeedItem(
                                category,
                                layoutType,
                                DiscoverCardType.LANDSCAPE_BATTLE
                            )
                        }
                    )
                }
                else -> add(it)
            }
        }
    }

/**
 * True only when category is exactly "spotlights"; a null category gives false.
 */
internal val DiscoverUserVideoFeedItem.isSpotlight: Boolean
    get() = category == "spotlights"
