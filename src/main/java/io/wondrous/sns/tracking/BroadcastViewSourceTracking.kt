@file:JvmName("BroadcastViewSourceTrackingKt")

package io.wondrous.sns.tracking

import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcastBody.DetailedSourceInfo
import io.wondrous.sns.data.model.discover.DiscoverTrackingItem
import io.wondrous.sns.feed2.model.LiveFeedItem

/**
 * The transition context of a broadcast opened from its live preview.
 */
private const val TRANSITION_LIVE_PREVIEW = "live_preview"

/**
 * Where a broadcast was opened from when only the screen ([source]) is known: no card type and no
 * derivative.
 */
fun createBroadcastDetailedSourceInfo(source: String?): DetailedSourceInfo = DetailedSourceInfo(
    source = source,
    cardType = DetailedSourceInfo.CardType.NONE.cardTypeName,
    derivative = DetailedSourceInfo.Derivative.NONE.derivativeName
)

/**
 * Where a broadcast was opened from a list of users ([source]): the card type, the derivative, whether
 * the user is followed and the user's badge.
 */
fun createBroadcastDetailedSourceInfo(
    source: String?,
    cardType: String?,
    derivative: String?,
    isFollowed: Boolean,
    badge: String?
): DetailedSourceInfo = DetailedSourceInfo(
    source = source,
    cardType = cardType,
    derivative = derivative,
    isFollowed = isFollowed,
    badge = badge
)

/**
 * Where the broadcast of a feed card was opened from: the screen, the kind of card, how it was
 * reached, and for a discover card its category. A broadcast opened from the card's live preview
 * has the live preview transition unless the discover item gives its own.
 */
fun createBroadcastDetailedSourceInfo(
    item: LiveFeedItem,
    screenSource: String?,
    broadcasterCardType: String?,
    derivative: String?,
    layoutPosition: Int? = null,
    discoverTrackingItem: DiscoverTrackingItem? = null,
    isLivePreview: Boolean = false
): DetailedSourceInfo = DetailedSourceInfo(
    source = screenSource,
    cardType = broadcasterCardType,
    derivative = derivative,
    category = discoverTrackingItem?.category,
    transitionContext = discoverTrackingItem?.transitionContext
        ?: TRANSITION_LIVE_PREVIEW.takeIf { isLivePreview }
)

/**
 * Same as [createBroadcastDetailedSourceInfo] for this feed item; [position] is the card's place
 * in the feed.
 */
@JvmName("createItemBroadcastDetailedSourceInfo")
fun LiveFeedItem.createBroadcastDetailedSourceInfo(
    screenSourceName: String?,
    cardType: String?,
    derivative: String?,
    position: Int? = null,
    discoverTrackingItem: DiscoverTrackingItem? = null,
    isLivePreview: Boolean = false
): DetailedSourceInfo = createBroadcastDetailedSourceInfo(
    item = this,
    screenSource = screenSourceName,
    broadcasterCardType = cardType,
    derivative = derivative,
    layoutPosition = position,
    discoverTrackingItem = discoverTrackingItem,
    isLivePreview = isLivePreview
)
